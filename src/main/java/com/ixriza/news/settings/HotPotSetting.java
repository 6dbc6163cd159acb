package com.ixriza.news.settings;

/**
 * The hot news notification switch as stored, as JSON, in the "HotPotSetting" preference:
 * {"isEnable":bool}. Off until the user turns it on.
 */
public class HotPotSetting {

    private boolean isEnable;

    public boolean getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
