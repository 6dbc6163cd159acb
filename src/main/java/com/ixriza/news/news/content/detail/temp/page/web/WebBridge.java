/*
 * Connects the detail page's WebView to a WebCallback. JsBridge receives calls from page scripts.
 * URLs starting with http go straight to the callback; other strings are parsed into a LinkParser
 * and dispatched by type on the main thread, and video requests go to onVideo. WebClient catches
 * navigations and reports whether the load succeeded. The owner must set webView and callback
 * before the page loads.
 */
package com.ixriza.news.news.content.detail.temp.page.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.news.content.link.ExtendedLinkParser;
import com.ixriza.news.news.content.link.LinkParser;

/**
 * 详情页与H5内容交互业务逻辑
 */
public final class WebBridge {
    public WebView webView;
    public WebCallback callback;
    /**
     * Last link parsed by sendUrl, stored even when parsing yields null or a link with no type.
     */
    LinkParser pendingResource;

    public final class JsBridge {

        @JavascriptInterface
        public final void sendUrl(String url) {
            // Empty strings and the void javascript link are ignored.
            if (TextCheckUtils.isEmpty(url) || url.equals("javascript:void(0);")) return;
            // Any URL starting with http, https included, skips parsing and reaches the callback
            // directly on the JavaScript bridge thread rather than the main thread.
            if (url.startsWith("http")) {
                callback.onUrl(url);
                return;
            }
            final LinkParser resource = new LinkParser().parse(url);
            pendingResource = resource;
            if (resource == null || resource.type == null) return;
            // Parsed links are posted to the main thread before calling back; types outside the
            // five cases are dropped.
            ThreadPools.executeOnMain(new Runnable() {
                @Override
            public void run() {
                    switch (resource.type) {
                        case "image":
                            callback.onResourceClick(resource);
                            break;
                        case "source":
                            callback.onSource();
                            break;
                        case "page":
                            // The page link is parsed with parseScaled before onPage is called;
                            // the parse result is not kept here.
                            new ExtendedLinkParser().parseScaled(resource.url);
                            callback.onPage();
                            break;
                        case "survey":
                            callback.onSurvey();
                            break;
                        case "imageLoadFinish":
                            callback.onImageLoaded();
                            break;
                    }
                }
            });
        }

        /**
         * 播放视频
         *
         * @param videoId 视频ID
         * @param editor  编辑
         */
        @JavascriptInterface
        public final void playVideo(String videoId, String editor) {
            // Both strings must be non-empty and a callback present; unlike parsed links, onVideo
            // runs on the bridge thread.
            if (TextCheckUtils.isEmpty(videoId) || TextCheckUtils.isEmpty(editor) || callback == null)
                return;
            callback.onVideo(videoId, editor);
        }
    }

    public final class WebClient extends WebViewClient {

        public WebClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for every URL, so the WebView never navigates itself; only URLs
            // starting with http reach the callback, and the rest are dropped.
            if (url.startsWith("http")) callback.onUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Network images are allowed once the page has finished, and then success is reported.
            webView.getSettings().setBlockNetworkImage(false);
            callback.onLoadResult(true);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload fires for any failed resource, so onLoadResult(false) can come from a
            // sub-resource as well as the main page, before or after onLoadResult(true).
            super.onReceivedError(view, request, error);
            callback.onLoadResult(false);
        }
    }

}
