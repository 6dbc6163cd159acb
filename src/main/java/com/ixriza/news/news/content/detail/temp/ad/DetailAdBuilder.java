/*
 * Builds the ad view for the content detail page from the configured contentDetailPage place and
 * reports that it was shown. The constructor turns that place into an AdItem. Callers then set
 * contentInfo and container and call createView. For native ads it takes a cached ad from the
 * place's SDK and wraps it in a card view chosen by SDK and ad class; for banners it asks the SDK
 * for a view. The headline and video flag found while building are sent in the display report.
 */
package com.ixriza.news.news.content.detail.temp.ad;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.ad.AdPlace;
import com.ixriza.news.news.ad.AdBinder;
import com.ixriza.news.news.ad.AdCacheSdk;
import com.ixriza.news.news.ad.AdSdkManager;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.card.ad.AdAdmobContentView;
import com.ixriza.news.news.board.itemview.card.ad.AdAdmobInstallView;
import com.ixriza.news.news.board.itemview.card.ad.AdApplovinView;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;
import com.ixriza.news.news.board.itemview.card.ad.AdFacebookView;

import java.util.List;

/**
 * 详情页广告数据填充
 */
public final class DetailAdBuilder {
    /**
     * Copied from the last contentDetailPage place in config; null when there is none, which makes
     * createView return null.
     */
    private AdItem adInfo;
    /**
     * Only some branches of createView set headline and videoAd; otherwise they keep their earlier
     * value, starting as null and false.
     */
    private String headline;
    private boolean videoAd;
    /**
     * Read by createView and passed to the card view, so it must be set before that call.
     */
    public ContentInfo contentInfo;
    /**
     * Optional; handed to the card only when non-null.
     */
    public ViewGroup container;


    public DetailAdBuilder() {
        // Later matching places replace earlier ones, so the last contentDetailPage entry is the
        // one used.
        List<AdPlace> adPlaces = ConfigCache.Holder.getInstance().adPlaces.get();
        if (adPlaces == null) return;
        for (AdPlace adPlace : adPlaces) {
            if ("contentDetailPage".equals(adPlace.getPlace())) {
                adInfo = AdItem.copy(adPlace.getId(), adPlace.getSdkId(), adPlace.getAdUnitId(),
                        adPlace.getAdType(), adPlace.getPlace(), adPlace.getAdQuantity());
            }
        }
    }

    public View createView(Context context) {
        if (adInfo == null) return null;
        View adView = null;
        AdCardView adCardView = null;
        // The ad type string picks the path; any type other than native or banner yields no view
        // and no report.
        switch (adInfo.getAdType()) {
            case "native":
                AdCacheSdk adCacheSdk = AdSdkManager.getAdSdk(adInfo);
                if (adCacheSdk != null && adInfo != null) {
                    // The polled ad may be of any SDK class or null, so each branch checks its
                    // class before casting.
                    Object ad = adCacheSdk.pollAd(adInfo.getPlaceId());

                    // Example: sdkId admob with a NativeContentAd builds an AdAdmobContentView and
                    // sets the headline but leaves videoAd as it was; an ad of an unexpected class
                    // leaves adView null.
                    switch (adInfo.getSdkId()) {
                        case "admob":
                            if (ad instanceof NativeAppInstallAd) {
                                NativeAppInstallAd admob = (NativeAppInstallAd) ad;
                                VideoController videoController = admob.getVideoController();
                                // Counts as video only when the ad has a video controller that
                                // reports video content.
                                videoAd = videoController != null && videoController.hasVideoContent();
                                headline = admob.getHeadline().toString();
                                AdAdmobInstallView adView1 = new AdAdmobInstallView(context);
                                adView = adView1;
                                adCardView = adView1;
                            } else if (ad instanceof NativeContentAd) {
                                NativeContentAd admob = (NativeContentAd) ad;
                                headline = admob.getHeadline().toString();
                                AdAdmobContentView adView1 = new AdAdmobContentView(context);
                                adView = adView1;
                                adCardView = adView1;
                            }
                            break;
                        case "facebook":
                            if (ad instanceof NativeAd) {
                                NativeAd facebook = (NativeAd) ad;
                                headline = facebook.getAdHeadline();
                                AdFacebookView adView1 = new AdFacebookView(context);
                                adView = adView1;
                                adCardView = adView1;
                            }
                            break;
                        case "applovin":
                            if (ad instanceof AppLovinNativeAd) {
                                AppLovinNativeAd applovin = (AppLovinNativeAd) ad;
                                AdApplovinView adView1 = new AdApplovinView(context);
                                adView = adView1;
                                adCardView = adView1;
                                // Applovin ads set no headline here; a non-empty video URL marks
                                // them as video.
                                videoAd = !TextUtils.isEmpty(applovin.getVideoUrl());
                            }
                            break;
                    }
                    // The container and content info go to the card before it is bound.
                    if (adView != null) {
                        if (container != null) {
                            adCardView.setViewContain(container);
                        }
                        adCardView.setContentInfo(contentInfo);
                    }
                    // The polled ad is attached to the item so the binder can fill the card from
                    // it.
                    adInfo.setLocalAdInfo(ad);
                    AdBinder.bindAd(adCardView, adInfo);
                    if (adView != null) {
                        adCardView.setPlace("contentDetailPage");
                    }
                }
                break;
            case "banner":
                adCacheSdk = AdSdkManager.getAdSdk(adInfo);
                if (adCacheSdk != null && adInfo != null) {
                    adView = adCacheSdk.createAdView(adInfo.getPlaceId());
                }
                break;
        }
        // A display report goes out only when a view was built; a missing place ID or headline is
        // sent as -1, so a first applovin ad reports appName -1 and adType video or photo by its
        // video URL.
        if (adView != null) {
            // 上报广告展示
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("sdkId", adInfo.getSdkId());
            params.put("adPlaceId", TextUtils.isEmpty(adInfo.getPlaceId()) ? "-1" : adInfo.getPlaceId());
            params.put("appName", TextUtils.isEmpty(headline) ? "-1" : headline);
            params.put("adType", videoAd ? "video" : "photo");
            params.put("adFormat", adInfo.getAdType());
            params.put("place", "contentDetailPage");
            ReportSession.Holder.getInstance().report("adContentDisplay", params, false);
        }
        return adView;
    }

}
