/*
 * Collects the fields of an ad tracking URL. The constructor gathers the device id, user agent,
 * click id and the item's campaign, network, site and creative ids, and buildTrackingUrl appends
 * them as query parameters. AdCardBinder builds one per click and also reads the package-private
 * fields for its analytics report, so the URL and the report share the same values.
 */
package com.ixriza.news.news.ad.ixriza;

import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.HashUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.news.ad.model.AdItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 构建广告追踪URL对应的所有字段
 *
 */
public final class TrackingUrlBuilder {

    String deviceId;

    /**
     * This is initialized before the constructor body runs, so it is already available when
     * clickId is hashed.
     */
    String deviceUa = DeviceUtils.getUserAgent();

    String clickId;

    String ipAddress;

    String campaignId;

    String networkId;

    String siteId;

    String creativeId;

    String deviceIdType;

    public TrackingUrlBuilder(AdItem adItem) {
        String adId     = AdvertisingIdManager.InstanceHolder.getInstance().adId;
        String androidId = DeviceUtils.getAndroidId(NewsApplication.getInstance());
        // The advertising id wins over the Android id. When both are empty, deviceId and
        // deviceIdType stay null and are sent as empty parameters.
        if (!TextCheckUtils.isEmpty(adId)) {
            deviceIdType = "adid";
            deviceId = adId;
        } else if (!TextCheckUtils.isEmpty(androidId)) {
            deviceIdType = "android_id";
            deviceId     = androidId;
        }
        ipAddress = AnalyticsManager.getInstance().sourceId;
        // Nulls count as empty text, and the current time in milliseconds makes the id vary per
        // build; for example, deviceId abc, no user agent, sourceId 7 and time 1000 hash the
        // string abc71000.
        clickId   = HashUtils.hash((deviceId == null ? "" : deviceId)
                + (deviceUa == null ? "" : deviceUa)
                + (ipAddress == null ? "" : ipAddress)
                + System.currentTimeMillis());
        // With a null item the four ad ids stay null.
        if (adItem != null) {
            campaignId = adItem.getCampaignId();
            creativeId = adItem.getCreativeId();
            networkId  = adItem.getNetworkId();
            siteId     = adItem.getSiteId();
        }
    }

    /**
     * 构建广告跟踪用的URL
     */
    public final String buildTrackingUrl(String baseUrl) {
        StringBuilder builder = new StringBuilder(baseUrl == null ? "" : baseUrl);
        // Only a non-null base gets parameters, and a null base yields an empty string; for
        // example, t?a=1 continues with &campaign_id=, while t becomes t?campaign_id=.
        if (baseUrl != null) {
            // 准备附加字段
            builder.append(baseUrl.contains("?") ? "&" : "?");
            // Starts with "&" if baseUrl already has a query and "?" otherwise. Parameters are
            // then added in a fixed order, each URL-encoded as UTF-8 (a null value as empty). An
            // UnsupportedEncodingException stops the appending, and only the parameters written so
            // far are kept.
            try {
                builder.append("campaign_id=");
                builder.append(encode(campaignId));

                builder.append("&network_id=");
                builder.append(encode(networkId));

                builder.append("&site_id=");
                builder.append(encode(siteId));

                builder.append("&creative_id=");
                builder.append(encode(creativeId));

                builder.append("&device_id_type=");
                builder.append(encode(deviceIdType));

                builder.append("&device_id=");
                builder.append(encode(deviceId));

                builder.append("&device_ua=");
                builder.append(encode(deviceUa));

                builder.append("&click_id=");
                builder.append(encode(clickId));

                builder.append("&ip_address=");
                builder.append(encode(ipAddress));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // URLEncoder form-encodes the value, so a space becomes +.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
