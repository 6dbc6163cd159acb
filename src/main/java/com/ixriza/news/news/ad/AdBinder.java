/*
 * Binds one ad into an AdCardView. It picks an AdRenderer subclass from the item's SDK id and
 * calls its bind method. A null item, or an SDK id that matches none of the five cases, leaves the
 * renderer null, so the view is left untouched.
 */
package com.ixriza.news.news.ad;

import com.ixriza.news.news.ad.admob.AdmobNativeBinder;
import com.ixriza.news.news.ad.applovin.ApplovinCardPresenter;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.ad.facebook.NativeAdCardBinder;
import com.ixriza.news.news.ad.mobvista.MobvistaAdProvider;
import com.ixriza.news.news.ad.mobvista.MobvistaAdRenderer;
import com.ixriza.news.news.ad.ixriza.AdCardBinder;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;

public final class AdBinder {
    /**
     * 广告绑定
     */
    public static void bindAd(AdCardView adView, AdItem adItem) {
        AdRenderer renderer = null;
        if (adItem != null) {
            // These id strings are the keys AdSdkManager stores its SDKs under; for example,
            // "admob" picks AdmobNativeBinder, and "mobvista" also receives the shared
            // MobvistaAdProvider singleton.
            switch (adItem.getSdkId()) {
                case "ixrizaAd":
                    renderer = new AdCardBinder(adItem);
                    break;
                case "mobvista":
                    renderer = new MobvistaAdRenderer(adItem, MobvistaAdProvider.getInstance());
                    break;
                case "facebook":
                    renderer = new NativeAdCardBinder(adItem);
                    break;
                case "admob":
                    renderer = new AdmobNativeBinder(adItem);
                    break;
                case "applovin":
                    renderer = new ApplovinCardPresenter(adItem);
                    break;
                default:
                    break;
            }
        }
        if (renderer != null) {
            renderer.bind(adView);
        }
    }
}
