/*
 * Skin attribute for an ImageView's src; applySkin reloads the drawable for the stored resource id
 * from SkinResources and sets it, ignoring views of other types.
 */
package com.ixriza.business.framework.skin;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageSrcStyle extends SkinAttr {

    @Override
    protected final String defaultAttrName() {
        return "src";
    }

    @Override
    public final void applySkin(boolean isToolBar) {
        if (getView() instanceof ImageView) {
            Drawable drawable = SkinResources.SkinResourcesHolder.instance.getDrawable(getResId());
            ((ImageView) getView()).setImageDrawable(drawable);
        }
    }

}
