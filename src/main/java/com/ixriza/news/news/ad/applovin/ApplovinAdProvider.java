package com.ixriza.news.news.ad.applovin;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.b.c;
import com.applovin.b.d;
import com.applovin.b.g;
import com.applovin.b.k;
import com.applovin.b.o;
import com.ixriza.news.news.ad.AdCacheSdk;
import com.ixriza.news.news.ad.info.AdInfo;
import com.ixriza.news.news.ad.model.AdItem;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Singleton that loads ads per place id and caches them. It also builds the banner view used on
 * the content detail page.
 */
public class ApplovinAdProvider extends AdCacheSdk<com.applovin.a.a_2> {
    private static ApplovinAdProvider instance;
    private boolean firstLoad = true;
    private ArrayMap<Integer, String> fieldNames;

    /**
     * Maps each int constant declared in k to its field name, so load error codes can be logged by
     * name. If two fields share a value, the later field wins.
     */
    private ApplovinAdProvider() {
        // Get static field names and values of a class with reflection
        if (fieldNames == null) {
            fieldNames = new ArrayMap<>();
        }
        Field[] fields = k.class.getDeclaredFields();
        for (Field field : fields) {
            String name = field.getName();
            try {
                // The argument is ignored for static fields; reading a non-int field would throw
                // here.
                int value = field.getInt(name);
                fieldNames.put(value, name);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static ApplovinAdProvider getInstance() {
        // Only the first caller to reach the synchronized block creates the instance; later calls
        // return it unchanged.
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
        o.b(context);
    }

    @Override
    public final void refreshAd(final String placeId) {
        super.refreshAd(placeId);
        // A place stays enabled from the request until either callback disables it, so this allows
        // one load per place at a time.
        if (isPlaceEnabled(placeId)) {
            return;
        }
        enablePlace(placeId);

        final long startTime = System.currentTimeMillis();
        o.c(context).o().a(new com.applovin.a.b_2() {
            @Override
            public void a(List<com.applovin.a.a_2> ads) {
                // Only the first load of this instance logs latency. A failure clears the flag
                // too, so no later success logs it.
                if (firstLoad) {
                    firstLoad = false;
                    logEventValue(placeId, System.currentTimeMillis() - startTime);
                }
                disablePlace(placeId);
                // The place is already freed, so an empty result simply ends here with nothing
                // cached or logged.
                if (ads.isEmpty()) return;

                if (expiryChecker != null) {
                    expiryChecker.onAdLoaded(placeId);
                }

                // Only the first ad of the batch is cached; the rest are dropped.
                com.applovin.a.a_2 ad = ads.get(0);
                addToCache(placeId, ad);
                // An empty h() is reported as "photo", anything else as "video".
                String adType = TextUtils.isEmpty(ad.h()) ? "photo" : "video";
                logEventDetailed(placeId, 1, ad.a(), adType, false, null);
            }

            @Override
            public void b(int resultCode) {
                firstLoad = false;
                disablePlace(placeId);
                logEvent(placeId, resultCode, "-1", false, null);
            }
        });
    }

    @Override
    public final View createAdView(String placeId) {
        // Banner events use place "-1" and the "contentDetailPage" source, since this view is not
        // tied to a place id.
        AppLovinAdView adView = new AppLovinAdView(g.a, context);

        adView.setAdLoadListener(new d() {
            @Override
            public void b_(com.applovin.b.a_2 ap) {
                logEventDetailed("-1", 1, "-1", "photo", true, "contentDetailPage");
            }

            @Override
            public void a(int errorCode) {
                String errorMessage = fieldNames.get(errorCode);
                // Codes missing from the k field map are logged as "-1".
                if (errorMessage == null) errorMessage = "-1";
                logEvent("-1", errorCode, errorMessage, true, "contentDetailPage");
            }
        });

        adView.setAdClickListener(new com.applovin.b.b_2() {
            @Override
            public void a(com.applovin.b.a_2 ap) {
                logEventSimple("-1", "photo", "contentDetailPage");
            }
        });

        adView.setAdDisplayListener(new c() {
            @Override
            public void a_(com.applovin.b.a_2 ap) {
            }

            @Override
            public void b(com.applovin.b.a_2 ap) {
            }
        });

        adView.a();
        return adView;
    }

    @Override
    public final AdInfo createRenderer(AdItem mAd) {
        if (mAd == null || mAd.getLocalAdInfo() == null) return null;

        if (mAd.getLocalAdInfo() instanceof com.applovin.a.a_2) {
            AdInfo info;
            com.applovin.a.a_2 cacheAd = (com.applovin.a.a_2) mAd.getLocalAdInfo();
            String adType = TextUtils.isEmpty(cacheAd.h()) ? "photo" : "video";
            // Null f() and b() values become empty strings in the AdInfo.
            info = new AdInfo(mAd.getSdkId(), mAd.getPlaceId(), cacheAd.a(), getSdkName(), cacheAd.f() == null ? "" : cacheAd.f(), cacheAd.b() == null ? "" : cacheAd.b(), adType);
            return info;
        }

        return null;
    }

    @Override
    public final boolean checkReady(Object mAd, Object cAd) {
        // Ready only when both are a_2 and their j() values compare equal with ==.
        if (mAd == null || cAd == null) return false;
        if (!(mAd instanceof com.applovin.a.a_2) || !(cAd instanceof com.applovin.a.a_2)) {
            return false;
        }

        return ((com.applovin.a.a_2) mAd).j() == ((com.applovin.a.a_2) cAd).j();
    }

    @Override
    public final String getSdkName() {
        return "applovin";
    }

    @Override
    public final int getPreloadStatus(AdItem mAd) {
        // Returns 0 with no item or cached info, 1005 for a cached a_2, and -1 for any other
        // cached type.
        if (mAd == null || mAd.getLocalAdInfo() == null) return 0;
        if (mAd.getLocalAdInfo() instanceof com.applovin.a.a_2)
            return 1005;

        return -1;
    }
}
