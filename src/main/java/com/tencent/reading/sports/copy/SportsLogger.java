/*
 * Forwards each level method to the matching android.util.Log call with the given tag, but only
 * while the public DEBUG flag is true. The one-argument debug uses the fixed tag SportsLogger.
 */
package com.tencent.reading.sports.copy;

import android.util.Log;

import com.tencent.reading.sports.utils.SportsUtil;

/**
 * Static log facade over android.util.Log. Nothing is written unless DEBUG is on; it starts as the
 * host's debug mode.
 */
public class SportsLogger
{
    private static final String TAG = "SportsLogger";

    /**
     * DEBUG is public and not final, so assigning it at runtime switches logging for every later
     * call. Its first value is read once, when this class is initialized.
     */
    public static boolean DEBUG = SportsUtil.debugMode;

    public static void debug(String msg)
    {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg)
    {
        if (DEBUG)
        {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg)
    {
        if (DEBUG)
        {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg)
    {
        if (DEBUG)
        {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg)
    {
        if (DEBUG)
        {
            Log.e(tag, msg);
        }
    }

    public static void log(String tag, String msg)
    {
        // log writes at verbose level. The other methods use debug, info, warn and error.
        if (DEBUG)
        {
            Log.v(tag, msg);
        }
    }
}
