/*
 * Holds the hot-widget switch string from a config model, which isSwitchOn turns into a boolean.
 */
package com.ixriza.news.config.model;

import com.ixriza.business.framework.base.meta.annotation.DataModel;

@DataModel
public class HotWidgetConfig {
    public static final String ON = "on";
    public static final String OFF = "off";

    private String hotWidgetSwitch;

    public String getHotWidgetSwitch() {
        return hotWidgetSwitch;
    }

    /**
     * True only for the exact, case-sensitive string "on". A null value or any other text, "off"
     * included, gives false.
     */
    public boolean isSwitchOn() {
        if (hotWidgetSwitch != null && hotWidgetSwitch.equals(ON)){
            return true;
        }else{
            return false;
        }
    }
}
