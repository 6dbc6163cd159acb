/*
 * A singleton with a private constructor that is reached through Holder.getInstance; it declares
 * Callback2, the interface FontSizeItemClickListener calls after changing the font size.
 */
package com.ixriza.news.settings.fontsize;

public final class FontSizeSelector {

    private FontSizeSelector() {
    }

    public interface Callback2 {

        void onFontSizeChanged();
    }

    public static final class Holder {

        private static FontSizeSelector instance = new FontSizeSelector();

        public static FontSizeSelector getInstance() {
            return instance;
        }
    }
}
