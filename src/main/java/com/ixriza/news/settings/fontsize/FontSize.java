/*
 * Lists four text-size levels, each carrying the resource prefix that FontSizeItemClickListener
 * passes to SkinManager.setTextSize.
 */
package com.ixriza.news.settings.fontsize;

/**
 * Text Size
 */
public enum FontSize {

    /**
     * Small
     */
    SMALL("text_small_"),

    /**
     * Middle
     */
    MIDDLE("text_middle_"),

    /**
     * Large
     */
    LARGE("text_large_"),

    /**
     * Extra Large
     */
    SLARGE("text_slarge_");

    public String resourcePrefix;

    FontSize(String resourcePrefix) {
        this.resourcePrefix = resourcePrefix;
    }
}
