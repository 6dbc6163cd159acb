/*
 * Routes a Sonic session's load requests into a WebView. URL loads pass along the session's
 * request headers when there are any, and data loads go to loadDataWithBaseURL. The public webView
 * field must be assigned before the session calls in, because every method uses it directly.
 */
package com.ixriza.news.answer.sonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a Sonic session load its page into the WebView set on webView.
 */
public final class SonicWebViewHolder extends SonicSessionClient {
    public WebView webView;

    @Override
    public final void loadUrl(String url, Bundle extraData) {
        Map<String, String> headers = null;
        if (extraData != null) {
            // Sonic puts the headers in the bundle as a serialized map under SonicSession.HEADERS.
            // With no bundle or no entry, the plain loadUrl below is used instead.
            headers = (HashMap<String, String>) extraData.getSerializable(SonicSession.HEADERS);
        }
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public final void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        // The headers argument is not used, so this loads the data exactly as loadDataWithBaseUrl
        // does.
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
