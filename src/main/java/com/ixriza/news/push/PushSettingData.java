package com.ixriza.news.push;

/**
 * The push switch as stored, as JSON, in the "PushSetting_v2" preference: {"isEnable":bool}.
 */
public class PushSettingData {

    private boolean isEnable = true;

    public boolean getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
