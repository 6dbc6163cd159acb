/*
 * Skin attribute for a TextView's textSize, set in pixels because getDimension returns pixel
 * values.
 */
package com.ixriza.business.framework.skin;

import android.util.TypedValue;
import android.widget.TextView;

final class TextSizeStyle extends SkinAttr {

    @Override
    protected final String defaultAttrName() {
        return "textSize";
    }

    @Override
    public final void applySkin(boolean isToolBar) {
        if (getView() instanceof TextView) {
            ((TextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, SkinResources.SkinResourcesHolder.instance.getDimension(getResId()));
        }
    }

    /**
     * Unlike applySkin, takes the size from DimenResolver, which may substitute a prefixed
     * dimension variant.
     */
    public final void refreshTextSize() {
        if (getView() instanceof TextView) {
            ((TextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenResolver.Holder.instance.getDimension(getResId()));
        }
    }
}
