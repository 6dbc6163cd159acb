/*
 * Share data handed to channel handlers, built by copying the fields of a builder. Its content id
 * falls back to the service token when unset.
 */
package com.ixriza.news.share.payload;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.base.util.ServiceHolder;
import com.ixriza.news.share.contract.ShareCallback;

public final class SharePayload {

    public String title;

    private String contentId;

    public String url;

    public String imageUrl;

    public ShareCallback callback;

    /**
     * The byte argument is ignored; this public constructor only forwards to the private one.
     */
    public SharePayload(final SharePayloadBuilder builder, byte unused) {
        this(builder);
    }

    private SharePayload(final SharePayloadBuilder builder) {
        contentId = builder.contentId;
        title = builder.title;
        url = builder.url;
        imageUrl = builder.imageUrl;
        callback = builder.callback;
    }

    public final String getContentId() {
        // An empty id is replaced by the service token and cached. With no service it stays null
        // and is looked up again on the next call.
        if (TextCheckUtils.isEmpty(contentId)) {
            contentId = ServiceHolder.service != null ? ServiceHolder.service.getToken() : null;
        }
        return contentId;
    }

    public final static class SharePayloadBuilder {

        public String contentId;

        public String title;

        public String url;

        public String imageUrl;

        public ShareCallback callback;

        private SharePayloadBuilder() {
        }

        /**
         * The byte argument is ignored; this constructor only exposes the private no-argument one.
         */
        public SharePayloadBuilder(byte unused) {
            this();
        }
    }

    public final static class SharePayloadSnapshot {

        public String contentId;

        public String title;

        public String url;

        public String imageUrl;

        public ShareCallback callback;
    }

}
