/*
 * Describes one ad placement: its quantity, type, place name, numeric id, sdkId and ad unit id,
 * each with a plain getter and setter.
 */
package com.ixriza.news.base.config.model.ad;

import com.ixriza.business.framework.base.common.annotation.JsonModel;

@JsonModel
public final class AdPlace {

    /**
     * Starts at -1 rather than 0, so a placement whose quantity was never set can be told apart
     * from an explicit 0. AdSettings.adQuantity has no such marker and defaults to 0.
     */
    private int adQuantity = -1;

    private String adType;

    private String place;

    private int id;

    private String sdkId;

    private String adUnitId;

    public final int getAdQuantity() {
        return adQuantity;
    }

    public final void setAdQuantity(int adQuantity) {
        this.adQuantity = adQuantity;
    }

    public final String getAdType() {
        return adType;
    }

    public final void setAdType(String adType) {
        this.adType = adType;
    }

    public final String getPlace() {
        return place;
    }

    public final void setPlace(String place) {
        this.place = place;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getSdkId() {
        return sdkId;
    }

    public final void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

}
