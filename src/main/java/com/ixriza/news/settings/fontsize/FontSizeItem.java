/*
 * Pairs a string resource id for a picker row's label with the FontSize that row selects; create
 * fills both fields.
 */
package com.ixriza.news.settings.fontsize;

public final class FontSizeItem {

    public int textResId;

    public FontSize fontSize;

    public static FontSizeItem create(int textResId, FontSize fontSize) {
        FontSizeItem item = new FontSizeItem();
        item.textResId = textResId;
        item.fontSize = fontSize;
        return item;
    }
}
