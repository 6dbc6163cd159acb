/*
 * Skins the button drawable of a compound button, such as a check box or radio button, from a
 * drawable resource.
 */
package com.ixriza.business.framework.skin;

import android.widget.CompoundButton;

public final class ButtonSkin extends SkinAttr {
    @Override // com.ixriza.business.framework.skin.SkinAttr
    protected final String defaultAttrName() {
        return "button";
    }

    @Override // com.ixriza.business.framework.skin.SkinAttr
    public final void applySkin(boolean skinPackageName) {
        // Views that are not a CompoundButton are left unchanged.
        if (super.getView() instanceof CompoundButton) {
            ((CompoundButton) super.getView()).setButtonDrawable(SkinResources.SkinResourcesHolder.instance.getDrawable(super.getResId()));
        }
    }
}
