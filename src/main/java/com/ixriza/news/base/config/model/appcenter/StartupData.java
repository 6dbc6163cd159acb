/*
 * Groups the four parts of a startup payload, each a separate model reached through its own
 * getter. Any part stays null until it is set, so a caller that reads one part cannot assume the
 * others are present.
 */
package com.ixriza.news.base.config.model.appcenter;

import com.ixriza.business.framework.base.annotation.model.KeepModel;

@KeepModel
public final class StartupData {

    private VersionInfo version;
    private ConfigInfo config;
    private AppSettings settings;
    private RatingSettings ratingSettings;

    public VersionInfo getVersion() {
        return version;
    }

    public void setVersion(VersionInfo version) {
        this.version = version;
    }

    public ConfigInfo getConfig() {
        return config;
    }

    public void setConfig(ConfigInfo config) {
        this.config = config;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public void setSettings(AppSettings settings) {
        this.settings = settings;
    }

    public RatingSettings getRatingSettings() {
        return ratingSettings;
    }

    public void setRatingSettings(RatingSettings ratingSettings) {
        this.ratingSettings = ratingSettings;
    }

}
