package com.ixriza.business.framework.base.io;

import android.text.TextUtils;

/**
 * Null-safe text checks and number parsing.
 */
public final class TextCheckUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True when both are null, or both hold the same characters.
     */
    public static boolean equalsNullSafe(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * True for null, empty, or whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The number in the text, or 0 when it is empty or not a number.
     */
    public static int parseIntSafe(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        return parseIntSafe(text);
    }
}
