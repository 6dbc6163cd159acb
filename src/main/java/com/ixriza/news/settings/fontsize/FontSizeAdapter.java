/*
 * Builds each row of the font-size picker from a FontSizeItem. Position 0 is styled as a title in
 * 13 size and the picker title color, and the other rows show their label in a size matching their
 * level. A row whose label string equals SettingsManager's name for the current font size gets a
 * checked icon and green text.
 */
package com.ixriza.news.settings.fontsize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.dialog.DataAdapter;
import com.ixriza.news.settings.SettingsManager;

import java.util.List;

public final class FontSizeAdapter extends DataAdapter {

    @Override
    public final View getView(ViewGroup parent, int position, Object item) {
        FontSizeItem fontSizeItem = (FontSizeItem) item;
        Context context = parent.getContext();
        // A new row view is inflated on every call, with none reused.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.settings_item_fontsize, parent, false);
        UIModeTextView tvName = (UIModeTextView) v.findViewById(R.id.tv_name);
        if (position == 0) {
            tvName.setTextSize(13);
            tvName.setTextColorResIdSkin(R.color.picker_title_text_color);
        } else {
            // The sizes map SMALL to 14, MIDDLE to 16, LARGE to 18 and SLARGE to 21, and any other
            // value, including null, falls back to 16.
            tvName.setTextSize((fontSizeItem.fontSize == FontSize.SMALL)
                    ? 14
                    : (fontSizeItem.fontSize == FontSize.MIDDLE)
                            ? 16
                            : (fontSizeItem.fontSize == FontSize.LARGE)
                                    ? 18
                                    : ((fontSizeItem.fontSize == FontSize.SLARGE)
                                            ? 21
                                            : 16)); 
            tvName.setTextColorResIdSkin(R.color.color_1);
        }
        tvName.setText(fontSizeItem.textResId);
        BaseDraweeView icon = (BaseDraweeView) v.findViewById(R.id.iv_selected);
        FontSize fs = SettingsManager.getInstance().settingsStore.fontSize;
        // The match compares display strings rather than enum values, and it runs after the color
        // was set, so green overrides either earlier color, even on position 0.
        if (TextCheckUtils.equalsNullSafe(
                SettingsManager.getInstance().getFontSizeName(fs),
                context.getString(fontSizeItem.textResId))) {
            icon.setImageSkin(R.drawable.common_checked);
            tvName.setTextColorResIdSkin(R.color.green);
        }
        return v;
    }

    public FontSizeAdapter(List mData) {
        super(mData);
    }

}
