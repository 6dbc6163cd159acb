/*
 * Copies a share payload's image URL, link, title and content id into a new holder object. A null
 * payload yields null.
 */
package com.ixriza.news.share.analytics;

import com.ixriza.news.share.payload.SharePayload;

/**
 * 用于分享转入分享参数信息
 */
public final class ShareInfoConverter {
    public String imageUrl;

    private String url = "";

    private String title;

    private String contentId;

    public ShareInfoConverter() {
    }

    /**
     * Reading the id through getContentId may first fill it from the service token, so the copy
     * gets that value.
     */
    public static ShareInfoConverter fromPayload(final SharePayload payload) {
        ShareInfoConverter resp = null;
        if (payload != null) {
            resp = new ShareInfoConverter();
            resp.imageUrl = payload.imageUrl;
            resp.url = payload.url;
            resp.title = payload.title;
            resp.contentId = payload.getContentId();
        }
        return resp;
    }
}
