/*
 * Gives team-detail news groups the same codes as player detail for the shared related-news base:
 * group type 1, pure text 6, text-video 8, group image 7 and text-image 5.
 */
package com.tencent.reading.sports.data.teamdetail;

import com.tencent.reading.sports.data.MatchRelatedNewsGroup;

/**
 * Description : 球队详情新闻数据类 <br>
 */

public class TeamDetailNewsGroup extends MatchRelatedNewsGroup {

    @Override
    public int getGroupType(int groupPosition) {
        return 1;
    }

    @Override
    public int getPureTextNewsType() {
        return 6;
    }

    @Override
    public int getTextVideoNewsType() {
        return 8;
    }

    @Override
    public int getGroupImgNewsType() {
        return 7;
    }

    @Override
    public int getTextImgNewsType() {
        return 5;
    }
}
