package com.ixriza.news.news.ad.applovin;

import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.ixriza.news.news.ad.AdRenderer;
import com.ixriza.news.news.ad.event.AdEvent;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills an AdCardView from the AppLovinNativeAd cached on the ad item. The card is hidden whenever there is
 * nothing to show.
 */
public final class ApplovinCardPresenter extends AdRenderer {

    public ApplovinCardPresenter(final AdItem ad) {
        super(ad);
    }

    @Override
    public void bind(AdCardView v) {
        if (v == null) return;
        if (ad == null) {
            v.setVisibility(View.GONE);
            return;
        }

        AppLovinNativeAd cacheAd = null;
        // Any other cached type leaves cacheAd null, which hides the card below.
        if (ad.getLocalAdInfo() != null && ad.getLocalAdInfo() instanceof AppLovinNativeAd) {
            cacheAd = (AppLovinNativeAd) ad.getLocalAdInfo();
        }
        if (cacheAd == null) {
            v.setVisibility(View.GONE);
            return;
        }

        v.setAdLabel(cacheAd.getTitle());
        v.setAdDesc(cacheAd.getDescriptionText());
        v.setAdIcon(cacheAd.getIconUrl());
        v.setAdButton(cacheAd.getCtaText());
        final AppLovinNativeAd fCacheAd = cacheAd;
        v.setAdButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the ad's click target first, then posts an AdEvent tagged "applovin" with this
                // place id.
                fCacheAd.launchClickTarget(view.getContext());
                EventBus.getDefault().post(new AdEvent("applovin", ad.getPlaceId(), fCacheAd, "applovin"));
            }
        });

        View meView = v.getMediaView();
        // Only an ApplovinMediaView gets the ad; other media views keep their own content.
        if (meView != null && meView instanceof ApplovinMediaView) {
            ((ApplovinMediaView) meView).setAd(cacheAd);
        }
    }

}
