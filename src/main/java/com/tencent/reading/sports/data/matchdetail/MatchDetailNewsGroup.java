/*
 * Supplies fixed view-type codes to the shared related-news base for match-detail news: every
 * group reports type 1, and each item kind maps to a constant from 2 to 5.
 */
package com.tencent.reading.sports.data.matchdetail;

import com.tencent.reading.sports.data.MatchRelatedNewsGroup;

import java.io.Serializable;

public class MatchDetailNewsGroup extends MatchRelatedNewsGroup implements Serializable {

    public int getGroupType(int groupPosition) {
        return 1;
    }

    public int getGroupImgNewsType() {
        return 3;
    }

    public int getTextImgNewsType() {
        return 4;
    }

    public int getTextVideoNewsType() {
        return 5;
    }

    public int getPureTextNewsType() {
        return 2;
    }
}
