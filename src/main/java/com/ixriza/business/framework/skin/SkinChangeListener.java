/*
 * Callback run when the skin switches; it receives the new default-skin flag.
 */
package com.ixriza.business.framework.skin;

public interface SkinChangeListener {
    void onSkinChanged(boolean defaultSkin);
}
