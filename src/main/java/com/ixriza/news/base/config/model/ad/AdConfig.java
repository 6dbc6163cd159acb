/*
 * Groups the ad section into global AdSettings and per-placement AdPlace entries; ConfigCache
 * stores these two parts under separate keys, ad_setting and ad_places.
 */
package com.ixriza.news.base.config.model.ad;

import com.ixriza.business.framework.base.common.annotation.JsonModel;

import java.util.List;

@JsonModel
public final class AdConfig {

    private AdSettings settings;
    private List<AdPlace> adPlaces;

    public final AdSettings getSettings() {
        return settings;
    }

    public final void setSettings(AdSettings settings) {
        this.settings = settings;
    }

    public final List<AdPlace> getAdPlaces() {
        return adPlaces;
    }

    public final void setAdPlaces(List<AdPlace> adPlaces) {
        this.adPlaces = adPlaces;
    }

}
