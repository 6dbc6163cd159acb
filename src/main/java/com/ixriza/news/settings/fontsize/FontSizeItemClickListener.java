/*
 * Applies a picked font size. A click on any row except position 0, the title row in
 * FontSizeAdapter, shows a success toast, sets SkinManager's text size from the level's
 * resourcePrefix, stores the level in SettingsManager and then calls the callback if one was
 * given. A click on position 0 does nothing.
 */
package com.ixriza.news.settings.fontsize;

import android.view.View;

import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.ui.dialog.ActionSheetDialog;
import com.ixriza.news.settings.SettingsManager;

public final class FontSizeItemClickListener implements ActionSheetDialog.ItemClickListener {

    final FontSizeSelector selector;
    final FontSizeSelector.Callback2 callback;

    public FontSizeItemClickListener(FontSizeSelector selector,
            FontSizeSelector.Callback2 callback) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(View view, int position, Object item) {
        FontSizeItem fontSizeItem = (FontSizeItem) item;
        if (position != 0) {
            ToastHelper.showStatus(true,
                    NewsApplication.getInstance().getString(
                            R.string.news_setting_set_font_size_successfully_message));

            SkinManager.SkinManagerHolder.instance
                    .setTextSize(fontSizeItem.fontSize.resourcePrefix);
            SettingsManager.getInstance().setFontSize(fontSizeItem.fontSize);
            if (callback != null) {
                callback.onFontSizeChanged();
            }
        }
    }
}
