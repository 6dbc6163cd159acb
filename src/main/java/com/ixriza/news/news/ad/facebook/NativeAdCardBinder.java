/*
 * Fills an AdCardView from the Facebook NativeAd stored in an AdItem, or hides the card when there
 * is no such ad.
 */
package com.ixriza.news.news.ad.facebook;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.news.ad.AdRenderer;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;

public final class NativeAdCardBinder extends AdRenderer {



    public NativeAdCardBinder(AdItem ad) {
        super(ad);
    }

    @Override
    public final void bind(AdCardView adView) {
        if (adView == null)
            return;

        if (ad == null) {
            adView.setVisibility(View.GONE);
            return;
        }


        // Only a NativeAd local object is used; another SDK's object leaves this null and the card
        // is hidden.
        NativeAd nativeAd = null;
        if (ad.getLocalAdInfo() != null) {
            if (ad.getLocalAdInfo() instanceof NativeAd) {
                nativeAd = (NativeAd) ad.getLocalAdInfo();
            }
        }

        if (nativeAd == null) {
            adView.setVisibility(View.GONE);
        } else {

            //set headline
            adView.setAdLabel(nativeAd.getAdHeadline());

            //set body text
            adView.setAdDesc(nativeAd.getAdBodyText());

            //set call to action
            adView.setAdButton(nativeAd.getAdCallToAction());

            // The container is emptied first so that binding a reused card again does not stack a
            // second AdChoicesView; a container that is not a LinearLayout gets no AdChoicesView.
            if (adView.getMediaViewContainer() != null && (adView.getMediaViewContainer() instanceof LinearLayout)) {
                ((LinearLayout) adView.getMediaViewContainer()).removeAllViews();
                AdChoicesView adChoicesView = new AdChoicesView(adView.getContext(), nativeAd, true);
                ViewGroupUtils.addViewSafely(adView.getMediaViewContainer(), adChoicesView);
            }
            View mediaView=adView.getMediaView();
            // The whole card is registered with the SDK for interaction only when its media view
            // is the SDK's MediaView; otherwise the text is shown but nothing is registered.
            if (mediaView != null && (mediaView instanceof MediaView) ) {
                nativeAd.registerViewForInteraction(adView, (MediaView)mediaView);
            }

        }
    }


}
