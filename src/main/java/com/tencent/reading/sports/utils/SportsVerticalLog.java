/*
 * Wraps SportsLogger so every message goes out under one shared tag, with the caller's tag folded
 * into the text. Each of the four levels builds the same prefix and forwards to the matching
 * SportsLogger method.
 */
package com.tencent.reading.sports.utils;

import com.tencent.reading.sports.copy.SportsLogger;

public class SportsVerticalLog {
    /**
     * Read once when the class initialises, so later changes to SportsLogger.DEBUG do not switch
     * logging on or off.
     */
    private static boolean enabled = SportsLogger.DEBUG;

    /**
     * E.g. tag "Feed" and message "ok" log "==[Feed]==  ok" under the tag SportsVertical.
     */
    public static void debug(String tag, String msg) {
        if (enabled) {
            CharSequence charSequence;
            StringBuilder builder = new StringBuilder().append("==[").append(tag).append("]==  ");
            // A null message prints as "null". StringBuilder also prints a null tag as "null".
            if (msg == null) {
                charSequence = "null";
            } else {
                charSequence = msg;
            }
            SportsLogger.debug("SportsVertical", builder.append(charSequence).toString());
        }
    }

    /**
     * Same format and null handling as debug, sent at info level.
     */
    public static void info(String tag, String msg) {
        if (enabled) {
            CharSequence charSequence;
            StringBuilder builder = new StringBuilder().append("==[").append(tag).append("]==  ");
            if (msg == null) {
                charSequence = "null";
            } else {
                charSequence = msg;
            }
            SportsLogger.info("SportsVertical", builder.append(charSequence).toString());
        }
    }

    /**
     * Same format and null handling as debug, sent at warn level.
     */
    public static void warn(String tag, String msg) {
        if (enabled) {
            CharSequence charSequence;
            StringBuilder builder = new StringBuilder().append("==[").append(tag).append("]==  ");
            if (msg == null) {
                charSequence = "null";
            } else {
                charSequence = msg;
            }
            SportsLogger.warn("SportsVertical", builder.append(charSequence).toString());
        }
    }

    /**
     * Same format and null handling as debug, sent at error level.
     */
    public static void error(String tag, String msg) {
        if (enabled) {
            CharSequence charSequence;
            StringBuilder builder = new StringBuilder().append("==[").append(tag).append("]==  ");
            if (msg == null) {
                charSequence = "null";
            } else {
                charSequence = msg;
            }
            SportsLogger.error("SportsVertical", builder.append(charSequence).toString());
        }
    }
}
