/*
 * Holds three string switches for API features and turns each into a boolean by comparing it with
 * a marker from RemoteConfig.
 */
package com.ixriza.news.base.config.model.api;

import com.ixriza.business.framework.base.common.annotation.JsonModel;
import com.ixriza.news.base.config.model.RemoteConfig;

@JsonModel
public final class ApiSettings {
    private String hotWidgetSwitch;
    private String entrySwitch;
    private String guideSwitch;

    public final String getHotWidgetSwitch() {
        return hotWidgetSwitch;
    }

    public final void setHotWidgetSwitch(String hotWidgetSwitch) {
        this.hotWidgetSwitch = hotWidgetSwitch;
    }

    public final String getEntrySwitch() {
        return entrySwitch;
    }

    public final void setEntrySwitch(String entrySwitch) {
        this.entrySwitch = entrySwitch;
    }

    /**
     * Only "on" turns the hot widget on; "ON", "1" or null leave it off.
     */
    public final boolean isHotWidgetSwitchOn() {
        return RemoteConfig.SWITCH_ON.equals(hotWidgetSwitch);
    }

    /**
     * Unlike the other two switches, entrySwitch is on only when it equals "1", so a value of "on"
     * reads as off here.
     */
    public final boolean isEntrySwitchOn() {
        return RemoteConfig.TRUE.equals(entrySwitch);
    }

    public final String getGuideSwitch() {
        return guideSwitch;
    }

    public final void setGuideSwitch(String guideSwitch) {
        this.guideSwitch = guideSwitch;
    }

    public final boolean isGuideSwitchOn() {
        return RemoteConfig.SWITCH_ON.equals(guideSwitch);
    }
}
