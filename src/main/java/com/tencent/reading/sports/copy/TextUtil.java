package com.tencent.reading.sports.copy;

import android.text.TextUtils;

/**
 * Text helpers for list cells.
 */
public class TextUtil
{

    public static boolean isEmpty(String s)
    {
        return TextUtils.isEmpty(s);
    }

    /**
     * Trims a title for display; null stays null.
     */
    public static String formatText(String s)
    {
        return s == null ? null : s.trim();
    }
}
