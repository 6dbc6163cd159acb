package com.ixriza.business.framework.base.io;

public final class XmlStringUtils {

    /**
     * True for a character XML 1.0 allows (tab, line feed, carriage return, and the ranges
     * U+0020-U+D7FF and U+E000-U+FFFD).
     */
    public static boolean isValidXmlChar(char c) {
        return c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD);
    }

    /**
     * The longest start of the text whose width stays within maxWidth, where a character passing
     * isValidXmlChar weighs 2 and any other 1, and the total is halved (as the tweet length is
     * counted).
     */
    public static String truncateByWidth(String text, int maxWidth) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += isValidXmlChar(text.charAt(i)) ? 2 : 1;
            if (width / 2 > maxWidth) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
