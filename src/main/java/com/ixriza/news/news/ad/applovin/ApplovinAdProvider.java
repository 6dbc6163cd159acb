/*
 * Adapts the AppLovin SDK to the app's AdCacheSdk caching base for AppLovinNativeAd items. A
 * single lazily created instance initializes the SDK in init. Each refreshAd call loads native ads
 * for a place, passes the first returned ad to addToCache and logs the result. createRenderer,
 * checkReady and getPreloadStatus read the AppLovinNativeAd cached on an AdItem. createAdView
 * instead builds a banner that loads itself and logs its events under place "-1"; the error-code
 * name map built in the constructor is read only by that banner's failure log.
 */
package com.ixriza.news.news.ad.applovin;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;
import com.ixriza.news.news.ad.AdCacheSdk;
import com.ixriza.news.news.ad.info.AdInfo;
import com.ixriza.news.news.ad.model.AdItem;

import java.lang.reflect.Field;
import java.util.List;

public class ApplovinAdProvider extends AdCacheSdk<AppLovinNativeAd> {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    private static volatile ApplovinAdProvider instance;
    /**
     * Shared by all places, so only the first completed native load logs its latency; a failure
     * also clears it, so no latency is logged if the very first load fails.
     */
    private boolean firstLoad = true;
    /**
     * Keyed by AppLovinErrorCodes constant value; filled once in the constructor.
     */
    private ArrayMap<Integer, String> fieldNames;

    /**
     * Maps each int constant declared in AppLovinErrorCodes to its field name, so load error codes can be logged by
     * name. If two fields share a value, the later field wins.
     */
    private ApplovinAdProvider() {
        // Get static field names and values of a class with reflection
        if (fieldNames == null) {
            fieldNames = new ArrayMap<>();
        }
        Field[] fields = AppLovinErrorCodes.class.getDeclaredFields();
        for (Field field : fields) {
            String name = field.getName();
            try {
                // For a static field the object argument is ignored, so passing the name string
                // still reads the constant.
                int value = field.getInt(name);
                fieldNames.put(value, name);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized read is fast after creation, and the second check
     * inside the lock stops two threads from each constructing an instance.
     */
    public static ApplovinAdProvider getInstance() {
        if (instance == null) {
            synchronized (ApplovinAdProvider.class) {
                if (instance == null) {
                    instance = new ApplovinAdProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        AppLovinSdk.initializeSdk(context);
    }

    @Override
    public final void refreshAd(final String placeId) {
        super.refreshAd(placeId);
        // A place stays marked from here until one of the load callbacks clears it, so a second
        // refresh for the same place returns without starting a parallel load.
        if (isPlaceEnabled(placeId)) {
            return;
        }
        enablePlace(placeId);

        final long startTime = System.currentTimeMillis();
        AppLovinSdk.getInstance(context).getNativeAdService().loadNextAd(new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List<AppLovinNativeAd> ads) {
                if (firstLoad) {
                    firstLoad = false;
                    // Latency in milliseconds, for example a start at 1000 and a load at 1350 logs
                    // 350.
                    logEventValue(placeId, System.currentTimeMillis() - startTime);
                }
                // Cleared before the empty check so that an empty result still lets the next
                // refreshAd load again.
                disablePlace(placeId);
                if (ads.isEmpty()) return;

                if (expiryChecker != null) {
                    expiryChecker.markShown(placeId);
                }

                // Only the first ad of the list is cached; any others are dropped.
                AppLovinNativeAd ad = ads.get(0);
                addToCache(placeId, ad);
                // An empty video url is reported as "photo", anything else as "video".
                String adType = TextUtils.isEmpty(ad.getVideoUrl()) ? "photo" : "video";
                logEventDetailed(placeId, 1, ad.getTitle(), adType, false, null);
            }

            @Override
            public void onNativeAdsFailedToLoad(int resultCode) {
                firstLoad = false;
                disablePlace(placeId);
                // The failure code is logged with "-1" in place of an ad title.
                logEvent(placeId, resultCode, "-1", false, null);
            }
        });
    }

    @Override
    public final View createAdView(String placeId) {
        // Banner ads are not cached; each call creates a fresh view that loads its own ad.
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, context);

        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ap) {
                // Banner events are logged with place id "-1" and the "contentDetailPage" tag, as
                // the failure and click logs below are.
                logEventDetailed("-1", 1, "-1", "photo", true, "contentDetailPage");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                String errorMessage = fieldNames.get(errorCode);
                // Codes missing from the AppLovinErrorCodes field map are logged as "-1".
                if (errorMessage == null) errorMessage = "-1";
                logEvent("-1", errorCode, errorMessage, true, "contentDetailPage");
            }
        });

        adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ap) {
                logEventSimple("-1", "photo", "contentDetailPage");
            }
        });

        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ap) {
            }

            @Override
            public void adHidden(AppLovinAd ap) {
            }
        });

        // All listeners are set before loading starts, so the callbacks of this load reach them.
        adView.loadNextAd();
        return adView;
    }

    @Override
    public final AdInfo createRenderer(AdItem mAd) {
        if (mAd == null || mAd.getLocalAdInfo() == null) return null;

        // Any other cached type yields null, as does a missing item.
        if (mAd.getLocalAdInfo() instanceof AppLovinNativeAd) {
            AdInfo info;
            AppLovinNativeAd cacheAd = (AppLovinNativeAd) mAd.getLocalAdInfo();
            String adType = TextUtils.isEmpty(cacheAd.getVideoUrl()) ? "photo" : "video";
            // A null image url and description become empty strings in the AdInfo.
            info = new AdInfo(mAd.getSdkId(), mAd.getPlaceId(), cacheAd.getTitle(), getSdkName(), cacheAd.getImageUrl() == null ? "" : cacheAd.getImageUrl(), cacheAd.getDescriptionText() == null ? "" : cacheAd.getDescriptionText(), adType);
            return info;
        }

        return null;
    }

    @Override
    public final boolean checkReady(Object mAd, Object cAd) {
        // Ready only when both are AppLovinNativeAds and their ad ids compare equal with ==.
        if (mAd == null || cAd == null) return false;
        if (!(mAd instanceof AppLovinNativeAd) || !(cAd instanceof AppLovinNativeAd)) {
            return false;
        }

        return ((AppLovinNativeAd) mAd).getAdId() == ((AppLovinNativeAd) cAd).getAdId();
    }

    @Override
    public final String getSdkName() {
        return "applovin";
    }

    @Override
    public final int getPreloadStatus(AdItem mAd) {
        // Returns 0 with no item or cached info, 1005 for a cached AppLovinNativeAd, and -1 for any other
        // cached type.
        if (mAd == null || mAd.getLocalAdInfo() == null) return 0;
        if (mAd.getLocalAdInfo() instanceof AppLovinNativeAd)
            return 1005;

        return -1;
    }
}
