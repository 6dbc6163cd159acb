/*
 * Outbound reporting calls for impressions, clicks, load time and other events, each keyed by sdk
 * id and visibility. Only impressions also carry an sdk account.
 */
package com.ixriza.news.news.ad.report;

/**
 * AD上报接口，对外接口
 *
 */
public interface AdReporter {

    void reportImpression(String sdkId, String visibility, int type, String status, String sdkAccount, boolean cache, String adId);

    void reportClick(String sdkId, String visibility, int type, String status, boolean cache, String adId);

    void reportTime(String sdkId, String visibility, long startTime);

    void reportEvent(String sdkId, String visibility, String status, String adId);
}
