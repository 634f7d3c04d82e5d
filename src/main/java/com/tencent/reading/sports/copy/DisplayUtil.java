/*
 * Static helpers for screen size and density, all reading the default Display obtained at class
 * load from the Application singleton. Screen size is recomputed on each getScreenWidth call.
 * DisplayMetrics are cached and fetched again only when the reported rotation changes, and dpToPx
 * builds on that cache.
 */
package com.tencent.reading.sports.copy;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayUtil {
    private static int        screenWidth       = 0;
    private static int        screenHeight      = 0;
    private static int        lastOrientation;

    private static DisplayMetrics displayMetrics = null;
    /**
     * Resolved in the static initializer, so this class must not be touched before the Application
     * constructor has set its instance; otherwise getInstance returns null and class
     * initialization fails.
     */
    private static WindowManager  windowManager  = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
    private static Display        display        = windowManager.getDefaultDisplay();

    private static int        counter           = 0;
    private static long       lastTimestamp     = 0;
    private static long       intervalMillis    = 500;

    private static int        total             = 0;
    public static String       NA               = "N/A";
    public static String       NOT_SHOW         = "";
    public static String       INVALID_NUM_TEXT = "";
    private static String     cachedText        = null;
    private static String     savedText         = null;
    private static String     lastText          = null;
    private static int        itemCount         = 0;
    private static String     defaultText       = null;
    private static String     extraText         = null;
    private static String     pendingText       = null;
    private static int        cachedIndex       = -1;
    private static int        lastIndex         = -1;
    private static int        selectedIndex     = -1;
    private static String     spareText         = null;
    private static String     backupText        = null;
    private static String     tempText          = null;
    private static String     storedText        = null;
    private static String     currentText       = null;
    private static String     previousText      = null;
    private static int        lastPosition      = -1;

    public static int          extra_char_count = 0;
    public static int         FLAG_NONE         = 0;
    public static int         FLAG_FIRST        = 0x00000001;
    public static int         FLAG_SECOND       = 0x00000010;
    public static int         FLAG_THIRD        = 0x00000020;
    public static int         FLAG_FOURTH       = 0x00000040;
    public static int         FLAG_FIFTH        = 0x00000080;

    public DisplayUtil() {

    }

    public static int getScreenWidth() {
        updateScreenSize();
        return screenWidth;
    }

    /**
     * Orders the two raw dimensions so width is the shorter side. The exception is ROTATION_180
     * with width at least height, where width becomes the longer side. For example, 1080 by 1920
     * at rotation 0 gives screenWidth 1080 and screenHeight 1920.
     */
    public static void updateScreenSize() {
        int width = display.getWidth();
        int height = display.getHeight();
        if (display.getOrientation() == Surface.ROTATION_180 && width >= height) {
            screenWidth = Math.max(width, height);
            screenHeight = Math.min(width, height);
        } else {
            screenWidth = Math.min(width, height);
            screenHeight = Math.max(width, height);
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        int orientation = display.getOrientation();
        // The null check forces a fetch on the first call, because lastOrientation starts at 0 and
        // would otherwise already match ROTATION_0.
        if (displayMetrics == null || orientation != lastOrientation) {
            lastOrientation = orientation;
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (0.5F + (float) dp
                * getDisplayMetrics(Application.getInstance()).density);
    }

}
