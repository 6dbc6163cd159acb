/*
 * Holds the detail page's ProgressWebView in a public field so it can be passed around as one
 * object.
 */
package com.ixriza.news.news.content.detail.temp.page.web;

import com.ixriza.bussiness.framework.core.component.view.ProgressWebView;

/**
 * 持有H5WebView
 */
public final class WebViewHolder {
    public ProgressWebView webView;

    public WebViewHolder(ProgressWebView webView) {
        this.webView = webView;
    }
}
