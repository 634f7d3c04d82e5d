/*
 * Holds a deserialized match-detail page response: a status code and version, plus a nested
 * payload that bundles match detail, news groups, videos, forum, guess and share data. The
 * accessors walk this nesting with null checks. A missing level therefore yields null, or -1 for
 * the update frequency, instead of throwing.
 */
package com.tencent.reading.sports.data.matchdetail;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.data.MatchDetailInfo;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.SportShareInfo;

import java.io.Serializable;
import java.util.List;

public class MatchDetailPagePO implements Serializable {
    public int code;
    public String version;

    public MatchDetailPageInfo data;

    /**
     * Returns null when either the payload or its share block is absent.
     */
    public String getShareIconUrl() {
        if (data != null && data.share != null) {
            return data.share.getPic();
        }
        return null;
    }

    public static class MatchDetailPageInfo implements Serializable {
        public MatchDetailInfo detail;
        public Item videoCoverItems;
        public List<MatchDetailNewsGroup> matchNewsList;
        public SportsHorizontalVideoInfoPO[] videoList;
        public SportsBbsInfoGroup bbs;
        public SportsGuessInfoPO guessInfo;
        public Item roseShareItem;
        public SportShareInfo share;

        public MatchInfo getMatchInfo() {
            return detail != null ? detail.matchInfo : null;
        }

        /**
         * Returns -1 when detail is missing, so callers never dereference a null detail to get the
         * interval.
         */
        public int getUpdateFrequency() {
            return detail != null ? detail.updateFrequency : -1;
        }

        /**
         * Returns the video cover item under a news-related name and does no lookup of its own.
         */
        public Item getNewsRelatedItem() {
            return videoCoverItems;
        }

    }
}
