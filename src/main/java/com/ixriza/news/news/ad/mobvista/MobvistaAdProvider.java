/*
 * Loads native ads from the Mobvista SDK per place id, caches the returned campaigns through the
 * inherited AdCacheSdk cache, and turns them into AdInfo objects and status codes for rendering.
 * getInstance gives one shared provider. init must run before refreshAd does anything, because
 * refreshAd returns early while sdk is null. refreshAd gets the place's MvNativeHandler from
 * hasCache, attaches listeners and starts a load. The load callbacks fill the cache, log the
 * result and clear the place flag set before loading, clicks become AdEvent posts on the default
 * EventBus, and destroy releases the SDK and every handler.
 */
package com.ixriza.news.news.ad.mobvista;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.news.ad.AdCacheSdk;
import com.ixriza.news.news.ad.event.AdEvent;
import com.ixriza.news.news.ad.info.AdInfo;
import com.ixriza.news.news.ad.model.AdItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobvistaAdProvider extends AdCacheSdk<Campaign> {
    public static final String TAG = "a";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed provider.
     */
    static volatile MobvistaAdProvider INSTANCE = null;

    MobVistaSDK                                                sdk;//mobvista sdk 入口
    ConcurrentHashMap<String, MvNativeHandler> nativeHandlers;//place id to handler

    /**
     * Private, so instances come only from getInstance; the handler map is created here and stays
     * empty until hasCache fills it.
     */
    private MobvistaAdProvider() {
        nativeHandlers = new ConcurrentHashMap<>();
    }

    @Override
    public final void init(Context context) {
        super.init(context);

        // A calling thread without a Looper gets one, since prepare() throws if it already has one.
        if (Looper.myLooper() == null)
            Looper.prepare();

        //initialise sdk
        sdk = MobVistaSDKFactory.getMobVistaSDK();
        // From here on sdk is non-null, so refreshAd's null guard passes; destroy sets it back to
        // null.
        Map<String, String> map = sdk.getMVConfigurationMap("YOUR_MOBVISTA_APP_ID", "YOUR_MOBVISTA_APP_KEY");

        sdk.init(map, context);
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the provider exists, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * instance. The instance outlives destroy, so a reused provider needs init again before
     * refreshAd will load.
     */
    public static MobvistaAdProvider getInstance() {
        if (INSTANCE == null) {
            synchronized (MobvistaAdProvider.class) {
                if (INSTANCE == null)
                    INSTANCE = new MobvistaAdProvider();
            }
        }
        return INSTANCE;
    }

    @Override
    public final View createAdView(String placeId) {
        // This provider builds no view; every place id yields null.
        return null;
    }

    /**
     * Returns the place's MvNativeHandler, creating and storing one on first use, so repeated
     * calls for the same id return the same handler. For example, the first call for "p1" builds
     * and stores a handler and the second call returns it from the map. It returns null only for a
     * null place id or a null map.
     */
    final MvNativeHandler hasCache(String placeId) {

        if (placeId == null || nativeHandlers == null)
            return null;

        MvNativeHandler nativeHandler = null;
        if (nativeHandlers.get(placeId) == null) {//create a native handle
            // Each new handler starts from the SDK's native properties for the place, then asks
            // for a 720 by 480 video, allows video and requests one ad per load.
            Map<String, Object> properties = MvNativeHandler.getNativeProperties(placeId);
            properties.put("native_video_width", 720);//期望的视频宽度
            properties.put("native_video_height", 480);//期望的视频高度
            properties.put("videoSupport", true);
            properties.put("ad_num", 1);//每次只请求一个广告数据

            nativeHandler = new MvNativeHandler(properties, ApplicationHolder.application);
            nativeHandlers.put(placeId, nativeHandler);
        } else {
            nativeHandler = nativeHandlers.get(placeId);
        }

        return nativeHandler;
    }

    @Override
    public final void refreshAd(final String placeId) {

        super.refreshAd(placeId);

        // Skips the load when no SDK is initialised or isPlaceEnabled reports the place.
        // enablePlace below and disablePlace in both load callbacks set and clear that flag around
        // one request.
        if (sdk == null || isPlaceEnabled(placeId))
            return;

        enablePlace(placeId);

        // hasCache returns null only for a null place id, so for a real id a handler exists here
        // and its listeners are set again on each refresh.
        MvNativeHandler nativeHandler = hasCache(placeId);
        if (nativeHandler != null) {
            nativeHandler.setAdListener(new NativeListener.NativeAdListener() {

                @Override
                public void onAdLoaded(List<Campaign> campaigns, int i) {

                    // Marks the place in the inherited expiry checker, when one exists, before the
                    // campaigns are cached.
                    if (expiryChecker != null)
                        expiryChecker.markShown(placeId);

                    // The whole list goes to the cache for this place; the name list below skips
                    // null entries.
                    addAllToCache(placeId, campaigns);

                    // Builds a comma-separated list of app names. Null campaigns are skipped,
                    // while a null name adds an empty entry: names "X", a null campaign, a null
                    // name and "Z" give "X,,Z".
                    StringBuilder builder = new StringBuilder();
                    if (campaigns != null && campaigns.size() > 0) {
                        boolean isFirst = true;
                        for (Campaign campaign : campaigns) {
                            if (campaign != null) {
                                if (isFirst)
                                    isFirst = false;
                                else
                                    builder.append(",");
                                builder.append(campaign.getAppName() == null ? "" : campaign.getAppName());
                            }
                        }
                    }
                    // The count is the list's size with null entries included, so the example
                    // above logs 4; a null list logs 0 with an empty name string.
                    logEventDetailed(placeId, campaigns != null ? campaigns.size() : 0, builder.toString(), "-1", false, null);

                    // Cleared only after caching and logging, so a refresh that arrives during
                    // this callback still returns early.
                    disablePlace(placeId);
                }

                @Override
                public void onAdLoadError(String message) {
                    new StringBuilder("[mobvista] preload ad error , error message = ").append((message == null ? "none message" : message));

                    // Clears the flag first so a later refreshAd for the place can retry; a null
                    // message reaches logEvent as null.
                    disablePlace(placeId);
                    logEvent(placeId, 0, message, false, null);
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                }

                @Override
                public void onAdClick(Campaign campaign) {

                    // Each click posts an AdEvent tagged with this provider's name, the place and
                    // the network derived from the campaign's type.
                    EventBus.getDefault().post(new AdEvent(getSdkName(), placeId, campaign, getNetworkName(campaign)));
                }
            });

            nativeHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                @Override
                public void onDownloadStart(Campaign campaign) {
                    String tag = TAG;
                }

                @Override
                public void onDownloadProgress(int progress) {
                    String tag = TAG;
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                    String tag = TAG;
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String url) {
                    String tag = TAG;
                }

                @Override
                public void onStartRedirection(Campaign campaign, String url) {
                    String tag = TAG;
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String url) {
                    String tag = TAG;
                }

                @Override
                public void onDismissLoading(Campaign campaign) {
                    String tag = TAG;
                }

                @Override
                public void onShowLoading(Campaign campaign) {
                    String tag = TAG;
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    return false;
                }
            });
            //preload ads
            nativeHandler.load();
        }
    }

    @Override
    public final void destroy() {

        super.destroy();

        // Releasing and nulling sdk makes refreshAd return early until init runs again.
        if (sdk != null) {
            sdk.release();
            sdk = null;
        }

        if (nativeHandlers != null) {
            // Each handler is released before the map is cleared, so a later hasCache call builds
            // a new handler for any place.
            for (Map.Entry<String, MvNativeHandler> entry : nativeHandlers.entrySet()) {
                if (entry.getValue() != null)
                    entry.getValue().release();
            }
        }

        if (nativeHandlers != null)
            nativeHandlers.clear();
    }

    @Override
    public final String getSdkName() {
        return "mobvista";
    }

    @Override
    public final AdInfo createRenderer(AdItem adInfo) {

        // Returns null when there is no item, no local ad data or the data is not a Campaign.
        // Otherwise it builds an AdInfo from the campaign's app name, network name, image and
        // description, sending a missing description as an empty string.
        if (adInfo == null || adInfo.getLocalAdInfo() == null)
            return null;

        if (adInfo.getLocalAdInfo() instanceof Campaign) {
            Campaign campaign = (Campaign) adInfo.getLocalAdInfo();
            return new AdInfo(adInfo.getSdkId(), adInfo.getPlaceId(), campaign.getAppName(), getNetworkName(campaign), campaign.getImageUrl(), campaign.getAppDesc() == null ? "" : campaign.getAppDesc(), "-1");
        }
        return null;
    }

    @Override
    public final boolean checkReady(Object a, Object b) {

        // True only when both arguments are Campaigns whose ids are non-null and equal; any null
        // or non-Campaign argument gives false.
        if (a == null || b == null || (!(a instanceof Campaign)) || (!(b instanceof Campaign)))
            return false;

        Campaign ca = (Campaign) a;
        Campaign cb = (Campaign) b;

        return ca.getId() != null && cb.getId() != null && ca.getId().equals(cb.getId());
    }

    @Override
    public final int getPreloadStatus(AdItem ad) {

        // Status codes: 0 for a missing item or local data, 1001 for campaign type 3, 1002 or 1003
        // for type 6 with subtype admob_content or admob_type, 1000 for types 1 and 2, and -1
        // otherwise. For example, a type 6 campaign with any other subtype falls through to -1.
        // These are the codes the renderer's bind branches on.
        if (ad == null || ad.getLocalAdInfo() == null)
            return 0;

        if (ad.getLocalAdInfo() instanceof Campaign) {
            Campaign campaign = (Campaign) ad.getLocalAdInfo();
            if (campaign.getType() == 3) {
                return 1001;
            } else if (campaign.getType() == 6) {
                if ("admob_content".equals(campaign.getSubType())) {
                    return 1002;
                } else if ("admob_type".equals(campaign.getSubType())) {
                    return 1003;
                }
            } else if (campaign.getType() == 1 || campaign.getType() == 2) {
                return 1000;
            }
        }
        return -1;
    }

    /**
     * Maps campaign type to a network label: 1 mobvista, 2 myoffer, 3 facebook and 6 admob; a null
     * campaign or any other type gives null.
     */
    public static String getNetworkName(Campaign campaign) {
        if (campaign == null)
            return null;

        String type = null;
        int campaignType = campaign.getType();
        switch (campaignType) {
            case 1:
                type = "mobvista";
                break;
            case 2:
                type = "myoffer";
                break;
            case 3:
                type = "facebook";
                break;
            case 6:
                type = "admob";
                break;
            default:
                break;
        }

        return type;
    }
}
