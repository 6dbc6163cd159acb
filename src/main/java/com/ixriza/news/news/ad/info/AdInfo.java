/*
 * Display data for one ad, layered on the sdk and place identifiers of AdIdentity. The constructor
 * hands those two up first, then stores the five display fields in parameter order.
 */
package com.ixriza.news.news.ad.info;

/**
 * 广告数据
 *
 */
public final class AdInfo extends AdIdentity {
    /**
     * 应用名
     */
    public String appName;

    /**
     * sdk 标志
     */
    public String adSource;

    /**
     * 图片列表
     */
    public String imageUrls;

    /**
     * 描述文字
     */
    public String title;

    /**
     * 类型,图片/视频
     */
    public String mediaType;

    public AdInfo(String sdkId, String placeId, String appName, String adSource, String imageUrls, String title, String mediaType) {
        super(sdkId, placeId);
        this.appName = appName;
        this.adSource = adSource;
        this.imageUrls = imageUrls;
        this.title = title;
        this.mediaType = mediaType;
    }
}
