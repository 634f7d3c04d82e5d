/*
 * Two null-tolerant string helpers: isEmpty treats both null and "" as empty, and formatText
 * strips surrounding whitespace.
 */
package com.tencent.reading.sports.copy;

import android.text.TextUtils;

/**
 * Text helpers for list cells.
 */
public class TextUtil
{

    public static boolean isEmpty(String text)
    {
        return TextUtils.isEmpty(text);
    }

    /**
     * Trims a title for display; null stays null.
     */
    public static String formatText(String text)
    {
        return text == null ? null : text.trim();
    }
}
