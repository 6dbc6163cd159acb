/*
 * Loads AdMob native ads in the app install and content formats for each placement and stores them
 * in the shared cache. It also builds banner views on demand and turns cached ads into AdInfo
 * records and status codes. One process-wide instance keeps an AdLoader per placement id, and
 * refreshAd reuses that loader. The loader's listeners add each loaded ad to the cache under the
 * placement id, release the placement's request flag and log the result. createRenderer,
 * checkReady and getPreloadStatus later read those cached NativeAd objects back, while loads and
 * banners use the inherited context field.
 */
package com.ixriza.news.news.ad.admob;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.ixriza.news.news.ad.AdCacheSdk;
import com.ixriza.news.news.ad.info.AdInfo;
import com.ixriza.news.news.ad.model.AdItem;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdmobNativeAdapter extends AdCacheSdk<NativeAd> {

    private static final String TAG = "admob";

    /**
     * Holds one AdLoader per placement id, created on the first refreshAd for that id and reused
     * afterwards, so its listeners keep the placeId and startTime captured when it was built.
     */
    ConcurrentHashMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    private static AdmobNativeAdapter instance = null;
    /**
     * Shared by every placement, so only the first successful native load in the adapter's
     * lifetime logs its latency. Any failure also clears it, so after an early failure no latency
     * is logged at all.
     */
    private boolean awaitingFirstLoad = true;

    private AdmobNativeAdapter() {
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from building two adapters.
     */
    public static AdmobNativeAdapter getInstance() {
        if (instance == null) {
            synchronized (AdmobNativeAdapter.class) {
                if (instance == null) {
                    instance = new AdmobNativeAdapter();
                }
            }
        }
        return instance;
    }

    @Override
    public final void init(Context ctx) {
        // Base-class setup runs before the Mobile Ads SDK is started with the application id.
        super.init(ctx);

        MobileAds.initialize(ctx,
                "ca-app-pub-0000000000000000~0000000000");
    }

    @Override
    public final void refreshAd(final String placeId) {
        super.refreshAd(placeId);

        // The placement flag works as a request lock: while it is set a load is still pending, so
        // this call returns without a second request. Both load listeners and the failure listener
        // below clear it with disablePlace.
        if (isPlaceEnabled(placeId)) {
            return;
        }

        enablePlace(placeId);

        if (loaders == null) {
            loaders = new ConcurrentHashMap<>();
        }

        AdLoader loader = loaders.get(placeId);
        if (loader == null) {
            // Captured once per loader; the first-load latency below is measured from this moment.
            final long startTime = System.currentTimeMillis();

            AdLoader.Builder builder = new AdLoader.Builder(context, placeId);

            // Both native formats are requested through one loader. The options ask the SDK for
            // downloaded images rather than bare URLs, a single portrait image, and the AdChoices
            // icon at the top right.
            loader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // Example: a loader built at 1000 ms whose first ad arrives at 1850 ms logs
                    // 850 for this placement.
                    if (awaitingFirstLoad) {
                        awaitingFirstLoad = false;
                        logEventValue(placeId, System.currentTimeMillis() - startTime);
                    }

                    if (expiryChecker != null) {
                        expiryChecker.markShown(placeId);
                    }

                    // 广告加载完成后，传入重用 cacheKey，也就是 placeId
                    addToCache(placeId, ad);
                    // 广告完成后，释放请求锁
                    disablePlace(placeId);

                    // The media type stays "-1" when the ad has no video controller. With a
                    // controller, "video" wins over "photo", and "photo" needs at least one image.
                    String mediaType = "-1";
                    VideoController mediaController = ad.getVideoController();
                    if (mediaController != null){
                        if (mediaController.hasVideoContent()){
                            mediaType = "video";
                        } else {
                            List<NativeAd.Image> images = ad.getImages();
                            if (images != null && images.size() > 0){
                                mediaType = "photo";
                            }
                        }
                    }

                    // Logs a successful load with count 1 and the headline, or an empty string
                    // when the headline is null.
                    logEventDetailed(placeId, 1,
                            ad.getHeadline()==null?"":ad.getHeadline().toString(), mediaType, false, null);

                }
            }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    if (awaitingFirstLoad) {
                        awaitingFirstLoad = false;
                        logEventValue(placeId, System.currentTimeMillis() - startTime);
                    }

                    if (expiryChecker != null) {
                        expiryChecker.markShown(placeId);
                    }

                    // 广告加载完成后，传入重用 cacheKey，也就是 placeId
                    addToCache(placeId, ad);
                    // 广告完成后，释放请求锁
                    disablePlace(placeId);

                    // Content ads are not checked for video, so they report "photo" when any image
                    // is present and "-1" otherwise.
                    String mediaType = "-1";
                    List<NativeAd.Image> images = ad.getImages();
                    if (images != null && images.size() > 0){
                        mediaType = "photo";
                    }

                    logEventDetailed(placeId, 1,
                            ad.getHeadline()==null?"":ad.getHeadline().toString(), mediaType, false, null);
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(false)
                    .setRequestMultipleImages(false)
                    .setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failure also ends the first-load wait and releases the placement, so the
                    // next refreshAd can request again.
                    awaitingFirstLoad = false;
                    // 广告完成后，释放请求锁
                    disablePlace(placeId);
                    String errorMessage;
                    // Maps the SDK error code to a readable message; codes other than the four
                    // listed become "unknown error", and the raw code is still logged with it.
                    switch (i) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            errorMessage = "internal error";
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            errorMessage = "invalid request";
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            errorMessage = "network error";
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            errorMessage = "no fill";
                            break;
                        default:
                            errorMessage = "unknown error";
                            break;
                    }
                    new StringBuilder("[admob] preload ad error , errorCode = ").append(i).append(" error message = ").append(errorMessage);
                    logEvent(placeId, i, errorMessage, false, null);
                }
            }).build();

            // The loader is stored only once it is built, so later refreshAd calls for this
            // placement skip the builder and just send a new request.
            loaders.put(placeId, loader);
        }

        // Each call that gets past the lock sends a fresh request carrying the shared network
        // extras.
        loader.loadAd(buildAdRequest());
    }

    @Override
    public final View createAdView(final String place) {
        // Builds a standard banner for the placement and starts loading at once. The view is
        // returned before the load completes, and results reach only the logs through the
        // listener.
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(place);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                String errorMessage;
                switch (i) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        errorMessage = "internal error";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        errorMessage = "invalid request";
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        errorMessage = "network error";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        errorMessage = "no fill";
                        break;
                    default:
                        errorMessage = "unknown error";
                        break;
                }
                new StringBuilder("[admob] preload ad error , errorCode = ").append(i).append(" error message = ").append(errorMessage);
                logEvent(place, i, errorMessage, false, null);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Banner loads log "photo" by default unless the video controller reports video,
                // with "-1" in place of a headline and the detail page as the source.
                String mediaType = "photo";
                VideoController mediaController = adView.getVideoController();
                if (mediaController != null){
                    if (mediaController.hasVideoContent()){
                        mediaType = "video";
                    }
                }
                logEventDetailed(place, 1, "-1", mediaType, true, "contentDetailPage");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening the banner is logged as a "photo" event from the detail page, whatever
                // its actual media.
                logEventSimple(place, "photo", "contentDetailPage");
            }
        });
        adView.loadAd(buildAdRequest());
        return adView;
    }

    /**
     * Builds a new request on every call with mediation extras. AppLovin gets a one-entry bundle
     * carrying the builder's mute flag under "mute_audio", and Facebook gets its AdChoices icon
     * set to non-expandable.
     */
    private static AdRequest buildAdRequest() {
        // AppLovin extras: mute audio
        AppLovinExtras.Builder extrasBuilder = new AppLovinExtras.Builder().setMuteAudio(true);
        Bundle applovinExtras = new Bundle(1);
        applovinExtras.putBoolean("mute_audio", extrasBuilder.muteAudio);
        Bundle facebookExtras = (new FacebookAdapter.FacebookExtrasBundleBuilder()).setNativeAdChoicesIconExpandable(false).build();
        return (new AdRequest.Builder()).addNetworkExtrasBundle(FacebookAdapter.class, facebookExtras).addNetworkExtrasBundle(ApplovinAdapter.class, applovinExtras).build();
    }

    @Override
    public final AdInfo createRenderer(AdItem ad) {

        // A missing item or a missing cached ad yields no renderer.
        if (ad == null || ad.getLocalAdInfo() == null) {
            return null;
        }

        if (ad.getLocalAdInfo() instanceof NativeAd) {
            if (ad.getLocalAdInfo() instanceof NativeAppInstallAd) {
                NativeAppInstallAd localAd = (NativeAppInstallAd) ad.getLocalAdInfo();
                String mediaType = "-1";
                VideoController mediaController = localAd.getVideoController();
                if (mediaController != null) {
                    if (mediaController.hasVideoContent()) {
                        mediaType = "video";
                    } else {
                        List<NativeAd.Image> images = localAd.getImages();
                        if (images != null && images.size() > 0) {
                            mediaType = "photo";
                        }
                    }
                }

                // Flattens the app install ad into AdInfo: headline and body as strings (empty
                // when null), the adapter tag as the source name, the comma-joined image URIs and
                // the media type worked out above.
                return new AdInfo(ad.getSdkId(), ad.getPlaceId(),
                        localAd.getHeadline() == null ? "" : localAd.getHeadline().toString(),
                        TAG, joinImageUrls(localAd.getImages()),
                        localAd.getBody() == null ? "" : localAd.getBody().toString(), mediaType);
            } else if (ad.getLocalAdInfo() instanceof NativeContentAd) {
                NativeContentAd localAd = (NativeContentAd) ad.getLocalAdInfo();
                String mediaType = "-1";
                List<NativeAd.Image> images = localAd.getImages();
                if (images != null && images.size() > 0) {
                            mediaType = "photo";
                }

                return new AdInfo(ad.getSdkId(), ad.getPlaceId(),
                        localAd.getHeadline() == null ? "" : localAd.getHeadline().toString(),
                        TAG, joinImageUrls(localAd.getImages()),
                        localAd.getBody() == null ? "" : localAd.getBody().toString(), mediaType);
            }
        }
        // A NativeAd of any other format also yields null.
        return null;
    }

    /**
     * Joins image URIs with commas, e.g. two images with URIs a and b give "a,b". A null URI still
     * takes its slot, so [null, b] gives ",b", and a null or empty list gives "".
     */
    private static String joinImageUrls(List<NativeAd.Image> images) {
        StringBuilder sb = new StringBuilder();
        if (images != null && images.size() > 0) {
            boolean first = true;
            for (NativeAd.Image entry : images) {
                if (first) {
                    first = false;
                } else {
                    sb.append(",");
                }
                sb.append(entry.getUri() == null ? "" : entry.getUri().toString());
            }
        }
        return sb.toString();
    }

    @Override
    public final boolean checkReady(Object cacheResource, Object adResource) {
        // Returns true only when both sides are NativeAd objects that are equal; nulls, mixed
        // formats and non-native objects all give false.
        if (cacheResource == null || adResource == null) {
            return false;
        }

        // a content ad and an app install ad never match each other
        if (cacheResource instanceof NativeContentAd && adResource instanceof NativeAppInstallAd) {
            return false;
        }
        if (cacheResource instanceof NativeAppInstallAd && adResource instanceof NativeContentAd) {
            return false;
        }

        if (cacheResource instanceof NativeAd
                && adResource instanceof NativeAd) {
            if (cacheResource.equals(adResource)) {
                return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public final int getPreloadStatus(AdItem ad) {
        // Returns 0 when nothing is cached, 1003 for an app install ad, 1002 for a content ad and
        // -1 for any other cached object.
        if (ad == null || ad.getLocalAdInfo() == null) {
            return 0;
        }

        if (ad.getLocalAdInfo() instanceof NativeAppInstallAd) {
            return 1003;
        } else if (ad.getLocalAdInfo() instanceof NativeContentAd) {
            return 1002;
        }

        return -1;
    }

    @Override
    public final String getSdkName() {
        return TAG;
    }

}
