/*
 * Fills a card view from a cached AdMob native ad and registers the ad with the platform's native
 * ad view. bind copies the headline, body, icon or logo and call-to-action into the card, and
 * wires its button to post an AdEvent on the default EventBus. It then shows video or the first
 * image through bindNativeAdObject. Last, it attaches the ad to the dispatch view, but only when
 * that view's type matches the ad's format.
 */
package com.ixriza.news.news.ad.admob;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ixriza.news.news.ad.AdRenderer;
import com.ixriza.news.news.ad.event.AdEvent;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.itemview.card.ad.AdAdmobContentView;
import com.ixriza.news.news.board.itemview.card.ad.AdAdmobInstallView;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class AdmobNativeBinder extends AdRenderer {

    public AdmobNativeBinder(AdItem ad) {
        super(ad);
    }

    @Override
    public final void bind(final AdCardView renderView) {
        if (renderView == null) {
            return;
        }

        // Without an item, or without a NativeAd to show, the card is hidden rather than left
        // showing earlier content.
        if (this.ad == null) {
            renderView.setVisibility(View.GONE);
            return;
        }

        final NativeAd nativeAd;
        if (this.ad.getLocalAdInfo() == null || !(this.ad.getLocalAdInfo() instanceof NativeAd)) {
            nativeAd = null;
        } else {
            nativeAd = (NativeAd) this.ad.getLocalAdInfo();
        }

        if (nativeAd == null) {
            renderView.setVisibility(View.GONE);
            return;
        }

        // App install ads supply their icon image and content ads their logo; each text field
        // falls back to an empty string when the SDK value or its URI is null.
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;
            renderView.setAdLabel(appInstallAd.getHeadline()==null?"":appInstallAd.getHeadline().toString());
            renderView.setAdDesc(appInstallAd.getBody()==null?"":appInstallAd.getBody().toString());
            renderView.setAdIcon(appInstallAd.getIcon()==null||appInstallAd.getIcon().getUri()==null?"":appInstallAd.getIcon().getUri().toString());
            renderView.setAdButton(appInstallAd.getCallToAction()==null?"":appInstallAd.getCallToAction().toString());
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;
            renderView.setAdLabel(contentAd.getHeadline()==null?"":contentAd.getHeadline().toString());
            renderView.setAdDesc(contentAd.getBody()==null?"":contentAd.getBody().toString());
            renderView.setAdIcon(contentAd.getLogo()==null||contentAd.getLogo().getUri()==null?"":contentAd.getLogo().getUri().toString());
            renderView.setAdButton(contentAd.getCallToAction()==null?"":contentAd.getCallToAction().toString());
        }

        renderView.setAdButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click posts an AdEvent carrying the placement id and the native ad itself,
                // tagged "admob", for a subscriber to handle.
                EventBus.getDefault().post(new AdEvent("admob", ad.getPlaceId(), nativeAd, "admob"));
            }
        });

        new AdmobPlaceholder();

        bindNativeAdObject(renderView, nativeAd);

        View nativeView = renderView.getDispatchView();
        if (nativeView == null) {
            return;
        }

        if (nativeAd == null) {
            return;
        }

        // The ad is registered after its assets are bound, and only when the dispatch view is the
        // platform view type for the same format; any other pairing leaves the ad unregistered.
        if (nativeAd instanceof NativeAppInstallAd) {
            if (nativeView instanceof NativeAppInstallAdView) {
                ((NativeAppInstallAdView)nativeView).setNativeAd(nativeAd);
            }
        } else if (nativeAd instanceof NativeContentAd) {
            if (nativeView instanceof NativeContentAdView) {
                ((NativeContentAdView)nativeView).setNativeAd(nativeAd);
            }
        }
    }

    
    /**
     * Install ads in an AdAdmobInstallView show either the media view or the image view, depending
     * on whether there is video content. Without video, the first image's drawable goes into the
     * image view. Content ads put their first image's drawable into the card's media view when
     * that view is an ImageView, and other view types get no media.
     */
    private void bindNativeAdObject(final AdCardView view, final NativeAd nativeAd) {
        if (view == null || nativeAd == null) {
            return;
        }

        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd)nativeAd;
            VideoController vc = appInstallAd.getVideoController();

            if (view instanceof AdAdmobInstallView){
                AdAdmobInstallView installView = (AdAdmobInstallView)view;
                MediaView mediaView = installView.getVideoContentView();
                ImageView imageView = installView.getImageContentView();
                if (vc.hasVideoContent()) {
                    if (imageView != null){
                        imageView.setVisibility(View.GONE);
                    }
                    if (mediaView != null){
                        mediaView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mediaView != null){
                        mediaView.setVisibility(View.GONE);
                    }
                    if (imageView != null){
                        imageView.setVisibility(View.VISIBLE);
                        List<NativeAd.Image> images = appInstallAd.getImages();
                        if (images.size() > 0) {
                            // A drawable is available here because the loader asks the SDK for
                            // downloaded images rather than bare URLs.
                            imageView.setImageDrawable(images.get(0).getDrawable());
                        }
                    }
                }
            }

        } else if (nativeAd instanceof NativeContentAd) {

            NativeContentAd contentAd = (NativeContentAd) nativeAd;

            if (view instanceof AdAdmobContentView){
                AdAdmobContentView installView = (AdAdmobContentView)view;
                View mediaView = installView.getMediaView();
                List<NativeAd.Image> images = contentAd.getImages();
                if (images.size() > 0 && mediaView != null && mediaView instanceof ImageView){
                    ((ImageView)mediaView).setImageDrawable(images.get(0).getDrawable());
                }
            }
        }
    }
}
