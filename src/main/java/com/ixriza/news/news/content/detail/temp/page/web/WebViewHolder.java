package com.ixriza.news.news.content.detail.temp.page.web;

import com.ixriza.news.news.content.web.H5WebView;

/**
 * 持有H5WebView
 */
public final class WebViewHolder {
    /**
     * Public and mutable, so the held H5WebView can be replaced after construction.
     */
    public H5WebView webView;

    public WebViewHolder(H5WebView webView) {
        this.webView = webView;
    }
}
