/*
 * Fills an AdCardView from the AdItem held in the inherited ad field, or hides the card when there
 * is none. Text and icon come straight from the item, and only the first image is shown. The click
 * listener ties three things to one TrackingUrlBuilder: the tracking URL opened in the current
 * activity, an AdEvent posted on EventBus, and a trackingAdClick analytics report. Because they
 * share that builder, the clickId and ids in the report match those in the opened URL.
 */
package com.ixriza.news.news.ad.ixriza;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.news.ad.AdRenderer;
import com.ixriza.news.news.ad.event.AdEvent;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * AD New 样式本地广告 view bridge
 *
 */
public final class AdCardBinder extends AdRenderer {

    public AdCardBinder(AdItem object) {
        super(object);
    }

    @Override
    public final void bind(AdCardView adCardView) {
        if (adCardView == null) {
            return;
        }
        if (ad == null) {
            // 本地广告无资格
            adCardView.setVisibility(View.GONE);
            return;
        }
        adCardView.setAdLabel(ad.getAppName()); // label设置为appName了？
        adCardView.setAdIcon(ad.getIcon());
        adCardView.setAdButton(ad.getActionName());
        adCardView.setAdDesc(ad.getTitle());

        List<AdItem.AdImage> imgList = ad.getImages();
        // The image is loaded only when the list has a non-null first entry and the media view is
        // a MeasureDraweeView; for example, an empty list takes the else branch and gets an empty
        // URI.
        if (imgList != null && imgList.size() > 0 &&
                adCardView.getMediaView() != null &&
                adCardView.getMediaView() instanceof MeasureDraweeView && imgList.get(0) != null) {
            String imageUrl = imgList.get(0).getShownUrl();
            ((MeasureDraweeView)adCardView.getMediaView()).setImageURIMeasure(Uri.parse(imageUrl));
        } else {
            ((MeasureDraweeView)adCardView.getMediaView()).setImageURI("");
        }

        adCardView.getDispatchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new builder is made on each click, so each click gets its own clickId, since
                // its hash includes the current time.
                TrackingUrlBuilder builder = new TrackingUrlBuilder(ad);
                String trackingUrl = builder.buildTrackingUrl(ad.getTrackingLink());
                AppUtils.openUri(ActivityTracker.InstanceHolder.getInstance().getActivity(), trackingUrl);
                // "ixrizaAd" is the same string IxrizaAdProvider.getSdkName() returns.
                EventBus.getDefault().post(new AdEvent("ixrizaAd", ad.getPlaceId(), ad, "ixrizaAd"));
                // 埋点 广告跟踪
                Map<String, Object> map = new ArrayMap<>();
                // Values are read at click time, from the item and from the builder created above.
                map.put("type", ad.getType());
                map.put("sdkId", ad.getSdkId());
                map.put("adPlaceId", ad.getPlaceId());
                map.put("appName", ad.getAppName());
                map.put("url", ad.getImageUrls());
                map.put("clickId", builder.clickId);
                map.put("siteId", builder.siteId);
                map.put("creativeId", builder.creativeId);
                map.put("campaignId", builder.campaignId);
                map.put("networkId", builder.networkId);
                map.put("adDeviceId", builder.deviceId);
                AnalyticsManager.getInstance().reportEvent("trackingAdClick", map, false);
            }
        });
    }
}
