/*
 * Models one sports video entry: its id, titles, images, duration, playback and page links, and an
 * optional nested event for the match moment it covers. Most fields are raw strings that the code
 * reads directly. The accessors add only two derivations. One is a cover image that falls back to
 * the thumbnail. The other is a duration shortened by dropping a zero hour field.
 */
package com.tencent.reading.sports.data.matchdetail;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description : 体育视频模型 <br>
 */
public class SportsHorizontalVideoInfoPO implements Serializable {

    public String vid;

    public String title;

    public String desc;

    public String pic;

    public String pic2;

    public String duration;

    public String playUrl;

    public String view;

    public String matchId;

    public String competitionId;

    public String videoCate;

    public String secondTitle;

    public String cateDesc;

    public String type;

    public String matchIndex;

    public String h5url;
    public String checkUpTime;
    public MatchStatVideoEvent event;
    public String covers;

    public SportsHorizontalVideoInfoPO() {
    }

    public String getVid() {
        return vid;
    }

    public String getThumbnailUrl() {
        return pic;
    }


    /**
     * Prefers pic2 and falls back to pic when pic2 is null or empty, so the result is blank only
     * when pic is blank as well.
     */
    public String getCoverUrl() {
        return TextUtils.isEmpty(pic2) ? pic : pic2;
    }

    /**
     * Strips a zero hour field only when the string has two or more colons and the first is not at
     * index 0. For example, "00:03:25" gives "03:25" and "0:12:05" gives "12:05", while "03:25"
     * and "01:03:25" come back unchanged. Null or empty input is returned as it is.
     */
    public String getDuration() {
        if (TextUtils.isEmpty(duration)) {
            return duration;
        } else {
            final int lastPos = duration.lastIndexOf(":");
            final int fstPos = duration.indexOf(":");
            if (fstPos > 0 && lastPos > fstPos) {
                if (duration.startsWith("00:") || duration.startsWith("0:")) {
                    return duration.substring(fstPos + 1);
                }
            }
        }
        return duration;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Holds team, player and match identifiers for the clip as plain strings, with no accessors or
     * checks.
     */
    public static class MatchStatVideoEvent implements Serializable {
        public String type;
        public String match;
        public String startTime;
        public String teamName;
        public String teamLogo;
        public String playerName;
        public String playerLogo;
        public String playerId;
        public String teamId;
        public String cateId;
        public String competitionId;
        public String matchId;
    }
}
