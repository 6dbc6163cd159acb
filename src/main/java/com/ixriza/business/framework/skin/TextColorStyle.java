/*
 * Skin attribute for a TextView's textColor; applySkin sets a ColorStateList from SkinResources so
 * per-state colors such as pressed or disabled are kept, and ignores other view types.
 */
package com.ixriza.business.framework.skin;

import android.content.res.ColorStateList;
import android.widget.TextView;

final class TextColorStyle extends SkinAttr {

    @Override
    protected final String defaultAttrName() {
        return "textColor";
    }

    @Override
    public final void applySkin(boolean isToolBar) {
        if (getView() instanceof TextView) {
            ColorStateList colorStateList = SkinResources.SkinResourcesHolder.instance.getColorStateList(getResId());
            ((TextView) getView()).setTextColor(colorStateList);
        }
    }
}
