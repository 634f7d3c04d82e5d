package com.tencent.reading.sports.utils;

import com.tencent.reading.sports.copy.SportsLogger;

/**
 * All levels log under the single "SportsVertical" tag, with the caller's tag in the text, e.g.
 * "==[Feed]==  msg".
 */
public class SportsVerticalLog {
    /**
     * Read once at class load. Later changes to SportsLogger.DEBUG have no effect here.
     */
    private static boolean enabled = SportsLogger.DEBUG;

    public static void debug(String Tag, String msg) {
        if (enabled) {
            CharSequence charSequence;
            StringBuilder append = new StringBuilder().append("==[").append(Tag).append("]==  ");
            // A null message prints as "null". StringBuilder also prints a null Tag as "null".
            if (msg == null) {
                charSequence = "null";
            } else {
                charSequence = msg;
            }
            SportsLogger.debug("SportsVertical", append.append(charSequence).toString());
        }
    }

    public static void info(String Tag, String msg) {
        if (enabled) {
            CharSequence charSequence;
            StringBuilder append = new StringBuilder().append("==[").append(Tag).append("]==  ");
            if (msg == null) {
                charSequence = "null";
            } else {
                charSequence = msg;
            }
            SportsLogger.info("SportsVertical", append.append(charSequence).toString());
        }
    }

    public static void warn(String Tag, String msg) {
        if (enabled) {
            CharSequence charSequence;
            StringBuilder append = new StringBuilder().append("==[").append(Tag).append("]==  ");
            if (msg == null) {
                charSequence = "null";
            } else {
                charSequence = msg;
            }
            SportsLogger.warn("SportsVertical", append.append(charSequence).toString());
        }
    }

    public static void error(String Tag, String msg) {
        if (enabled) {
            CharSequence charSequence;
            StringBuilder append = new StringBuilder().append("==[").append(Tag).append("]==  ");
            if (msg == null) {
                charSequence = "null";
            } else {
                charSequence = msg;
            }
            SportsLogger.error("SportsVertical", append.append(charSequence).toString());
        }
    }
}
