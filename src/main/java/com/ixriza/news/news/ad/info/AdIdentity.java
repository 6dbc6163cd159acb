package com.ixriza.news.news.ad.info;

/**
 * 广告标识
 *
 */
public class AdIdentity {

    /**
     * sdk identity, 用于区分广告位,广告sdk
     */
    public String sdkId;

    /**
     * place identity, 用于区分广告位
     */
    public String placeId;

    /**
     * Values are stored as given, with no null checks.
     */
    public AdIdentity(String sdkId, String placeId) {
        this.sdkId = sdkId;
        this.placeId = placeId;
    }
}
