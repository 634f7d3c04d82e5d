/*
 * Parses and reformats date strings with one shared SimpleDateFormat fixed to GMT+08:00, and the
 * synchronized parseDate and formatDate take turns using it. The public helpers build on these
 * two. convertDate chains a parse and a format, and getRelativeDayLabel turns a date into a
 * yesterday, today or tomorrow label or a month-day string. compareWithToday places a date before,
 * within or after the current day.
 */
package com.tencent.reading.sports.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.reading.sports.copy.SportsLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint({"SimpleDateFormat"})
public class DateUtil {
    private static SimpleDateFormat formatter = null;

    // One shared formatter fixed to GMT+08:00. Every caller applies its own pattern before each
    // use, holding the class lock.
    private static SimpleDateFormat getFormatter() {
        if (formatter == null) {
            synchronized (SimpleDateFormat.class) {
                formatter = new SimpleDateFormat();
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            }
        }
        return formatter;
    }

    // Returns null for an empty string or any parse failure, logging the exception.
    private static synchronized Date parseDate(String strDate, String pattern) {
        Date dateObj = null;
        if (!TextUtils.isEmpty(strDate)) {
            try {
                SimpleDateFormat sdf = getFormatter();
                sdf.applyPattern(pattern);
                dateObj = sdf.parse(strDate);
            } catch (Exception ex) {
                SportsLogger.error("DateUtil", "Exception happens in DataUtil.timeStr2Date():" + ex.toString());
            }
        }
        return dateObj;
    }

    // A null date, such as a failed parse passed on by convertDate, yields an empty string.
    private static synchronized String formatDate(Date dateObj, String pattern) {
        String ret = "";
        if (dateObj != null) {
            SimpleDateFormat sdf = getFormatter();
            sdf.applyPattern(pattern);
            ret = sdf.format(dateObj);
        }
        return ret;
    }

    // Falls back to the current time when parsing fails, so callers see an unparseable date as
    // now.
    private static long parseTimeMillis(String strDate, String pattern) {
        long millis = System.currentTimeMillis();
        Date dateObj = parseDate(strDate, pattern);
        if (dateObj != null) {
            return dateObj.getTime();
        }
        return millis;
    }

    public static String convertDate(String strDate, String oldPattern, String newPattern) {
        return formatDate(parseDate(strDate, oldPattern), newPattern);
    }

    public static String reformatDate(String strDate, String oldPattern, String newPattern) {
        return convertDate(strDate, oldPattern, newPattern);
    }

    public static String getRelativeDayLabel(String strDate, String pattern) {
        String result = null;
        // Empty or unparseable input returns null rather than a label.
        if (!TextUtils.isEmpty(strDate)) {
            Date dateObj = parseDate(strDate, pattern);
            if (dateObj != null) {
                Calendar calendarToday = Calendar.getInstance(TimeZone.getTimeZone("GMT+0800"));
                // This is midnight today in GMT+08:00.
                calendarToday.set(Calendar.HOUR_OF_DAY, 0);
                calendarToday.set(Calendar.MINUTE, 0);
                calendarToday.set(Calendar.SECOND, 0);
                calendarToday.set(Calendar.MILLISECOND, 0);
                // Positive means the date is before today's midnight. E.g. 20:00 yesterday gives
                // 14400000 (4 h) and labels yesterday; 10:00 today gives -36000000 and labels
                // today; midnight tomorrow gives exactly -86400000 and labels tomorrow.
                long pastTimes = calendarToday.getTime().getTime() - dateObj.getTime();
                if (pastTimes > 0) {
                    if (pastTimes <= 86400000) {
                        result = "昨日";
                    }
                } else if (pastTimes <= 0) {
                    if (pastTimes > -86400000) {
                        result = "今日";
                    } else if (pastTimes > -172800000) {
                        result = "明日";
                    }
                }
                // Dates before yesterday's midnight, or from the day after tomorrow on, get no
                // label; the fallback reparses with a fixed yyyy-MM-dd pattern and gives an empty
                // string when that parse fails.
                if (result == null) {
                    result = reformatDate(strDate, "yyyy-MM-dd", "MM月dd日");
                }
            }
        }
        return result;
    }

    public static int compareWithToday(String strDate, String pattern) {
        int result = 0;
        // An unparseable date counts as now and so as today, returning 0.
        long dateMillis = parseTimeMillis(strDate, pattern);
        // Day bounds come from the default time zone, while parsing uses the formatter's
        // GMT+08:00.
        Calendar calendarToday = Calendar.getInstance();
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        calendarToday.set(Calendar.MILLISECOND, 0);
        long todayBeginMillis = calendarToday.getTimeInMillis();
        long todayEndMillis = todayBeginMillis + 86400000;
        // -1 before today's midnight, 1 from the next midnight on, 0 within today; the end bound
        // is exclusive.
        if (dateMillis < todayBeginMillis) {
            result = -1;
        } else if (dateMillis >= todayEndMillis) {
            result = 1;
        }
        return result;
    }
}
