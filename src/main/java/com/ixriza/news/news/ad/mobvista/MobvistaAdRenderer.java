/*
 * Fills an AdCardView from the Mobvista Campaign held by an AdItem and wires its clicks and view
 * registration. bind hides the card when there is no Campaign, and otherwise sets label,
 * description, icon and button text. It then branches on the status code from
 * AdSdkManager.getAdStatus: 1001 adds a Facebook AdChoicesView, 1000 hands the campaign to an
 * MVMediaView, and 1003 and 1002 show the first AdMob image. Clicks on the video or, for 1001, on
 * the ad button post an AdEvent on the default EventBus. Last, the card's dispatch view is
 * registered with the provider's native handler for the item's place.
 */
package com.ixriza.news.news.ad.mobvista;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mobvista.msdk.nativex.listener.OnMVMediaViewListener;
import com.mobvista.msdk.nativex.view.MVMediaView;
import com.mobvista.msdk.out.Campaign;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.news.ad.AdRenderer;
import com.ixriza.news.news.ad.AdSdkManager;
import com.ixriza.news.news.ad.event.AdEvent;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.itemview.card.ad.AdAdmobInstallView;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class MobvistaAdRenderer extends AdRenderer {

    /**
     * Provider whose per-place handler receives the card's dispatch view at the end of bind; when
     * it is null, no view is registered.
     */
    MobvistaAdProvider provider;

    public MobvistaAdRenderer(AdItem item, MobvistaAdProvider provider) {
        super(item);
        this.provider = provider;
    }

    @Override
    public final void bind(AdCardView adView) {

        // With no item, or no Campaign in it, the card is hidden and nothing else is bound.
        if (ad == null) {
            adView.setVisibility(View.GONE);
            return;
        }

        Campaign campaign = null;
        if (ad.getLocalAdInfo() != null && ad.getLocalAdInfo() instanceof Campaign)
            campaign = (Campaign) ad.getLocalAdInfo();

        if (campaign == null) {
            adView.setVisibility(View.GONE);
            return;
        }

        adView.setAdLabel(campaign.getAppName());
        adView.setAdDesc(campaign.getAppDesc());
        adView.setAdIcon(campaign.getIconUrl());
        adView.setAdButton(campaign.getAdCall());

        // Held in a final local so the anonymous click listeners below can read the status code
        // and item after bind returns.
        final AdRenderParams params = new AdRenderParams(AdSdkManager.getAdStatus(ad), ad);

        // For 1001 the AdChoicesView goes into the media view container, not the media view. It is
        // added only when the media view is a Facebook MediaView, the campaign carries a Facebook
        // NativeAd and the container is a LinearLayout. The container is emptied first, so
        // repeated binds leave one view.
        if (params.adType == 1001) {//facebook ad

            View mediaView = adView.getMediaView();
            if (mediaView != null && mediaView instanceof MediaView) {
                if (campaign != null && campaign.getNativead() != null && campaign.getNativead() instanceof NativeAd) {
                    if (adView.getMediaViewContainer() != null && adView.getMediaViewContainer() instanceof LinearLayout) {
                        adView.getMediaViewContainer().removeAllViews();
                        AdChoicesView adChoicesView = new AdChoicesView(adView.getContext(), (NativeAd) (campaign.getNativead()), true);
                        ViewGroupUtils.addViewSafely(adView.getMediaViewContainer(), adChoicesView);
                    }
                    campaign.getNativead();
                }
            }
        } else if (params.adType == 1000) {

            View mediaView = adView.getMediaView();
            // Code 1000 needs an MVMediaView. The campaign is handed to it with full screen
            // allowed, and only the video click callback acts, posting an AdEvent for the item's
            // place.
            if (mediaView != null && mediaView instanceof MVMediaView) {
                MVMediaView mvMediaView = (MVMediaView) mediaView;
                mvMediaView.setNativeAd(campaign);
                mvMediaView.setIsAllowFullScreen(true);//是否全屏
                mvMediaView.setOnMediaViewListener(new OnMVMediaViewListener() {

                    @Override
                    public void onStartRedirection(Campaign campaign, String url) {

                    }

                    @Override
                    public void onRedirectionFailed(Campaign campaign, String url) {

                    }

                    @Override
                    public void onFinishRedirection(Campaign campaign, String url) {

                    }

                    @Override
                    public void onExitFullscreen() {

                    }

                    @Override
                    public void onEnterFullscreen() {

                    }

                    @Override
                    public void onVideoAdClicked(Campaign campaign) {

                        new StringBuilder("onVideoAdClicked ad id = ").append(campaign.getId());
                        EventBus.getDefault().post(new AdEvent("mobvista", params.adInfo.getPlaceId(), campaign, MobvistaAdProvider.getNetworkName(campaign)));
                    }
                });
            }
        } else if (params.adType == 1003) {
            // Code 1003 needs an AdMob install ad and an AdAdmobInstallView: the video view is
            // hidden and the first image, if any, is shown in the image view.
            if (campaign != null && campaign.getNativead() instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) campaign.getNativead();
                if (appInstallAd != null && adView instanceof AdAdmobInstallView) {
                    AdAdmobInstallView installView = (AdAdmobInstallView) adView;
                    if (installView.getVideoContentView() != null)
                        installView.getVideoContentView().setVisibility(View.GONE);

                    if (installView.getImageContentView() != null) {
                        List<com.google.android.gms.ads.formats.NativeAd.Image> images = appInstallAd.getImages();
                        if (images.size() > 0)
                            installView.getImageContentView().setImageDrawable(images.get(0).getDrawable());
                    }
                }
            }
        } else if (params.adType == 1002) {
            // Code 1002 shows the first image of an AdMob content ad in the media view only when
            // that view is an ImageView; an empty image list leaves the view as it was.
            if (campaign != null) {
                View mediaView = adView.getMediaView();
                if (mediaView != null && campaign.getNativead() instanceof NativeContentAd) {
                    NativeContentAd contentAd = (NativeContentAd) campaign.getNativead();
                    if (contentAd != null) {
                        List<com.google.android.gms.ads.formats.NativeAd.Image> images = contentAd.getImages();
                        if (images.size() > 0) {
                            if (mediaView instanceof ImageView) {
                                ((ImageView) mediaView).setImageDrawable(images.get(0).getDrawable());
                            }
                        }
                    }
                }
            }
        }

        // Only 1001 cards get a button click listener here.
        if (params.adType == 1001) {
            // A final copy is needed because campaign is reassigned above and so cannot be
            // captured by the listener directly.
            final Campaign adCampaign = campaign;
            adView.setAdButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Uses the same "mobvista" name that the provider's getSdkName returns.
                    EventBus.getDefault().post(new AdEvent("mobvista", params.adInfo.getPlaceId(), adCampaign, MobvistaAdProvider.getNetworkName(adCampaign)));
                }
            });
        }

        if (this.provider != null) {
            MobvistaAdProvider provider = this.provider;
            AdItem item = this.ad;
            View dispatchView = adView.getDispatchView();
            // hasCache creates and stores a handler when the place has none, so this check fails
            // only for a null place id, and the second call returns the handler the first one
            // stored. campaign is non-null here, since bind returned earlier otherwise.
            if (item != null && item.getPlaceId() != null && provider.hasCache(item.getPlaceId()) != null) {
                provider.hasCache(item.getPlaceId()).registerView(dispatchView, campaign);
            }
        }
    }
}
