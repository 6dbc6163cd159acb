package com.ixriza.news.news.ad.applovin;

import android.view.View;

import com.ixriza.news.news.ad.AdRenderer;
import com.ixriza.news.news.ad.event.AdEvent;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;

import org.greenrobot.eventbus.c;

/**
 * Fills an AdCardView from the a_2 cached on the ad item. The card is hidden whenever there is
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

        com.applovin.a.a_2 cacheAd = null;
        // Any other cached type leaves cacheAd null, which hides the card below.
        if (ad.getLocalAdInfo() != null && ad.getLocalAdInfo() instanceof com.applovin.a.a_2) {
            cacheAd = (com.applovin.a.a_2) ad.getLocalAdInfo();
        }
        if (cacheAd == null) {
            v.setVisibility(View.GONE);
            return;
        }

        v.setAdLabel(cacheAd.a());
        v.setAdDesc(cacheAd.b());
        v.setAdIcon(cacheAd.e());
        v.setAdButton(cacheAd.d());
        final com.applovin.a.a_2 fCacheAd = cacheAd;
        v.setAdButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls a() on the ad first, then posts an AdEvent tagged "applovin" with this
                // place id.
                fCacheAd.a(view.getContext());
                c.a().d(new AdEvent("applovin", ad.getPlaceId(), fCacheAd, "applovin"));
            }
        });

        View meView = v.getMediaView();
        // Only an ApplovinMediaView gets the ad; other media views keep their own content.
        if (meView != null && meView instanceof ApplovinMediaView) {
            ((ApplovinMediaView) meView).setAd(cacheAd);
        }
    }

}
