/*
 * Maps a match's period and live type to a Chinese status label, such as not started, text or
 * video live, live now, postponed, cancelled or ended. Ended is the fallback for null input and
 * for unknown codes.
 */
package com.tencent.reading.sports.utils;

import com.tencent.reading.sports.data.MatchInfo;

public class MatchStatusFormatter {
    public static final String getStatusText(MatchInfo info) {
        String text = "已结束";
        if (info == null) {
            return text;
        }
        int liveType = info.getLiveType();
        switch (info.getMatchPeriod()) {
            case 0:
                switch (liveType) {
                    case 0:
                        return "未开始";
                    case 1:
                        return "图文直播";
                    case 2:
                        return "图文直播";
                    case 3:
                        return "视频直播";
                    case 4:
                        return "未开始";
                    default:
                        return text;
                }
            // An in-progress match shows the live type when it is 1 or 3, and a generic live-now
            // label otherwise.
            case 1:
                text = "正在直播";
                switch (liveType) {
                    case 1:
                        return "图文直播";
                    case 3:
                        return "视频直播";
                    default:
                        return text;
                }
            case 2:
                // Period 2 falls through to the switch below, where live types 1 to 4 still show a
                // text or video live label.
                break;
            case 3:
            case 4:
                return "延期";
            case 5:
                return "取消";
            default:
                return text;
        }
        switch (liveType) {
            case 1:
                return "图文直播";
            case 2:
                return "图文直播";
            case 3:
                return "视频直播";
            case 4:
                return "视频直播";
            default:
                return text;
        }
    }
}
