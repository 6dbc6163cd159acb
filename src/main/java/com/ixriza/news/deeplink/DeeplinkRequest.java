/*
 * Carries a deep-link payload plus the source, channel, title, image and share flag that the
 * router applies.
 */
package com.ixriza.news.deeplink;

public final class DeeplinkRequest {

    public DeeplinkData data;
    public String source;
    public String title;
    public String imageUrl;
    public boolean shareFlag;
    /*区分渠道名称*/
    public String channel;
}
