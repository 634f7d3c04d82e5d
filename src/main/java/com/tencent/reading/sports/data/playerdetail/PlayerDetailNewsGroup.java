/*
 * Gives player-detail news groups their view-type codes for the shared related-news base: groups
 * report type 1, and pure text, group image, text-image and text-video items map to 6, 7, 5 and 8.
 */
package com.tencent.reading.sports.data.playerdetail;

import com.tencent.reading.sports.data.MatchRelatedNewsGroup;

/**
 * Description : 球员详情新闻数据类：新闻联动接口 <br>
 */

public class PlayerDetailNewsGroup extends MatchRelatedNewsGroup {
    @Override
    public int getGroupType(int groupPosition) {
        return 1;
    }

    @Override
    public int getPureTextNewsType() {
        return 6;
    }

    @Override
    public int getGroupImgNewsType() {
        return 7;
    }

    @Override
    public int getTextImgNewsType() {
        return 5;
    }

    public int getTextVideoNewsType() {
        return 8;
    }
}
