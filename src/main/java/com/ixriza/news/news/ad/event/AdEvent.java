/*
 * Carries one ad event: the provider name, the place id, the SDK's ad object and an ad type, plus
 * a sticky flag.
 */
package com.ixriza.news.news.ad.event;

public final class AdEvent {
    public boolean sticky;
    public Object adObject;
    public String provider;
    String placeId;
    String adType;

    public AdEvent(String provider, String placeId, Object adObject, String adType) {
        this.adObject = adObject;
        this.provider = provider;
        this.placeId = placeId;
        this.adType=adType;
    }


}
