/*
 * Installs its own CacheClient as the real WebViewClient once, in the constructor, and turns later
 * setWebViewClient calls into storing the app's client in a field. For each request, CacheClient
 * first asks the disk cache when it is enabled. Each callback it overrides is then handed to the
 * stored client. The stored client starts as a plain WebViewClient, so callbacks have a target
 * before any client is set.
 */
package com.ixriza.app.framework.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that can serve its page's requests through a disk cache (setDiskCacheEnable). The
 * client the app sets is wrapped, so it still gets every callback and is asked for a response only
 * when the cache has none.
 */
public class FastWebView extends WebView {

    private DefaultWebViewCache webViewCache;
    /**
     * Can be switched off without dropping the cache object; while false, requests skip the cache.
     */
    private boolean diskCacheEnable;
    private WebViewClient client = new WebViewClient();

    public FastWebView(Context context) {
        this(context, null);
    }

    public FastWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public FastWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super is needed here because this class's own setWebViewClient only stores the client
        // and never registers it.
        super.setWebViewClient(new CacheClient());
    }

    public void setDiskCacheEnable(boolean enable) {
        diskCacheEnable = enable;
        // The cache is built lazily and once, so turning the flag off and on again reuses the same
        // instance and its responseValidator.
        if (enable && webViewCache == null) {
            webViewCache = new DefaultWebViewCache(getContext());
        }
    }

    /**
     * Null until the disk cache is first enabled.
     */
    public DefaultWebViewCache getWebViewCache() {
        return webViewCache;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Null falls back to a plain WebViewClient so CacheClient can call the field without null
        // checks.
        this.client = client == null ? new WebViewClient() : client;
    }

    private final class CacheClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Runs on a WebView background thread, so the cache's blocking OkHttp call does not
            // stall the UI thread.
            if (diskCacheEnable && webViewCache != null) {
                WebResourceResponse response = webViewCache.get(request);
                if (response != null) {
                    return response;
                }
            }
            // A null from the cache lets the app's client supply its own response, or return null
            // so the WebView loads the request itself.
            return client.shouldInterceptRequest(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads are forwarded, so an app client that overrides either one keeps
            // working.
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            client.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }
    }
}
