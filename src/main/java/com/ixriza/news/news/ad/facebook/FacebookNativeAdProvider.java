/*
 * Loads Facebook native ads into the shared ad cache for each place id. refreshAd first checks
 * several things: the place id must not be empty, isPlaceEnabled must not report the place, the
 * Facebook app must be installed, and any back-off deadline must have passed. It then marks the
 * place, records the start time and starts a NativeAd load on the main thread. The inner listener
 * handles the outcome. On success it logs the first load's latency, caches the ad and clears the
 * mark. On error it may set a back-off deadline, clears the mark and logs the error. On click it
 * posts an AdEvent on the default EventBus. createRenderer, checkReady and getPreloadStatus read
 * NativeAd objects back out of AdItem entries.
 */
package com.ixriza.news.news.ad.facebook;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.news.ad.AdCacheSdk;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.ad.event.AdEvent;
import com.ixriza.news.news.ad.info.AdInfo;

/***
 *
 *  CacheSDK implementation for Facebook
 *
 ***/
public class FacebookNativeAdProvider extends AdCacheSdk<NativeAd> {

    /**
     * Back-off deadline as a System.nanoTime value, where -1 means none has been set; onError sets
     * it, refreshAd reads it, and a success never resets it, so it simply lapses.
     */
    private long retryAfterNanos = -1L;

    /**
     * True until the first load outcome of this instance; only a success that arrives while it is
     * still true logs a latency, so if the first outcome is an error no latency is ever logged.
     */
    private boolean awaitingFirstLoad = true;
    /**
     * Wall-clock start of the most recent refresh; one value is shared by all places, so with
     * overlapping requests the logged latency is measured from the later start.
     */
    private long loadStartMillis;

    private FacebookNativeAdProvider() {
    }


    /**
     * Lazily created singleton using double-checked locking; volatile lets threads that skip the
     * lock see the fully built instance.
     */
    private static volatile FacebookNativeAdProvider instance;
    public static FacebookNativeAdProvider getInstance() {
        if (instance == null) {
            synchronized (FacebookNativeAdProvider.class) {
                if (instance == null) {
                    instance = new FacebookNativeAdProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getSdkName() {
        return "facebook";
    }

    @Override
    public final void init(Context mContext) {
        super.init(mContext);
    }

    @Override
    public final View createAdView(String placeId) {
        return null;
    }

    @Override
    public final void refreshAd(final String placeId) {
        super.refreshAd(placeId);
        if (TextCheckUtils.isEmpty(placeId)) {
            return;
        }
        // enablePlace is called just below before each load, and disablePlace runs in both onError
        // and onAdLoaded, so a place reported here is skipped for the span of one outstanding
        // request.
        if (isPlaceEnabled(placeId)) {
            return;
        }

        // if the Facebook app is not installed on the device, don't try to send the request
        if (!AppUtils.isPackageInstalled(context, "com.facebook.katana"))
            return;

        // still inside the back-off window set after an error
        if (retryAfterNanos >= 0 && System.nanoTime() - retryAfterNanos < 0)
            return;

        enablePlace(placeId);
        // Read by onAdLoaded to compute the first load's latency in milliseconds.
        loadStartMillis = System.currentTimeMillis();
        // In both branches the NativeAd is created, given its listener and loaded on the main
        // thread, so the listener is always attached before loadAd.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            NativeAd facebookNativeAd = new NativeAd(context, placeId);
            facebookNativeAd.setAdListener(new FacebookAdListener(facebookNativeAd, placeId));
            facebookNativeAd.loadAd();
        } else {
            ThreadPools.executeOnMain(new Runnable() {
                @Override
                public void run() {
                    NativeAd facebookNativeAd = new NativeAd(context, placeId);
                    facebookNativeAd.setAdListener(new FacebookAdListener(facebookNativeAd, placeId));
                    facebookNativeAd.loadAd();
                }
            });

        }
    }

    @Override
    public final AdInfo createRenderer(AdItem ad) {
        // Returns null unless the item holds a NativeAd; the AdInfo takes the headline and body
        // text and uses the fixed values "facebook", "" and "-1".
        if (ad == null || ad.getLocalAdInfo() == null) {
            return null;
        } else if (ad.getLocalAdInfo() instanceof NativeAd) {
            final NativeAd facebookAdInfo = (NativeAd) ad.getLocalAdInfo();
            AdInfo adInfo = new AdInfo(ad.getSdkId(), ad.getPlaceId(), facebookAdInfo.getAdHeadline(),
                    "facebook", "", facebookAdInfo.getAdBodyText(), "-1");
            return adInfo;
        }
        return null;
    }

    @Override
    public final boolean checkReady(Object ad1, Object ad2) {
        // Two ads match only when both are NativeAd objects with non-null, equal ids; a null,
        // another type or a missing id gives false.
        if (ad1 == null || ad2 == null)
            return false;
        if (!(ad1 instanceof NativeAd) || !(ad2 instanceof NativeAd))
            return false;

        NativeAd facebookNativeAd1 = (NativeAd) ad1;
        NativeAd facebookNativeAd2 = (NativeAd) ad2;

        if (facebookNativeAd1.getId() == null || facebookNativeAd2.getId() == null)
            return false;

        return facebookNativeAd1.getId().equals(facebookNativeAd2.getId());
    }

    @Override
    public final int getPreloadStatus(AdItem item) {
        // Returns 1001 when the entry holds a loaded NativeAd, -1 when it holds another SDK's
        // object, and 0 when the item or its object is missing.
        if (item != null && item.getLocalAdInfo() != null) {
            if (item.getLocalAdInfo() instanceof NativeAd) {
                return 1001;
            } else {
                return -1;
            }
        } else {
            //正在预加载数据（广告尚未加载回来）
            return 0;
        }
    }



    /**
     * One listener is created per load request; it keeps that request's NativeAd and place id, and
     * the callbacks use these stored values rather than the Ad argument.
     */
    public final class FacebookAdListener implements NativeAdListener {

        NativeAd ad;
        String placeId;


        public FacebookAdListener(NativeAd ad, String placeId) {
            this.ad = ad;
            this.placeId = placeId;
        }

        @Override
        public final void onError(Ad ad, AdError adError) {
            awaitingFirstLoad = false;
            if (adError != null) {
                // NO_FILL sets the deadline 30 s ahead, so a refreshAd 10 s later computes
                // nanoTime minus deadline as about -20 s and returns; LOAD_TOO_FREQUENTLY waits 30
                // min; any other code leaves the earlier deadline as it was.
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                    // 30 sec
                    retryAfterNanos = System.nanoTime() + 30000000000L;
                } else if (adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                    // 30 min
                    retryAfterNanos = System.nanoTime() + 1800000000000L;
                }
            }

            // Clearing the mark lets a later refreshAd for this place try again once the deadline
            // allows; when no AdError is given, the log gets code 0 and "unknown error".
            disablePlace(this.placeId);
            logEvent(this.placeId, adError != null ? adError.getErrorCode() : 0, adError == null ? "unknown error" : adError.getErrorMessage(), false, null);
        }

        @Override
        public final void onAdLoaded(Ad ad) {
            if (awaitingFirstLoad) {
                awaitingFirstLoad = false;
                logEventValue(this.placeId, System.currentTimeMillis() - loadStartMillis);
            }
            /**
             * announce cache data ready
             */
            if (expiryChecker != null) {
                expiryChecker.markShown(this.placeId);
            }

            // The ad is cached under its place before the mark is cleared; the success log then
            // records the headline.
            addToCache(this.placeId, this.ad);
            disablePlace(this.placeId);
            logEventDetailed(this.placeId, 1, this.ad.getAdHeadline(), "-1", false, null);
        }

        @Override
        public final void onAdClicked(Ad ad) {
            new StringBuilder("[facebook] click ad , placeId ").append(this.placeId);
            // Clicks are broadcast as an AdEvent that carries the provider name, the place id and
            // this listener's NativeAd.
            org.greenrobot.eventbus.EventBus.getDefault().post(new AdEvent("facebook", this.placeId, this.ad,"facebook"));
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public final void onMediaDownloaded(Ad ad) {
        }
    }


}
