/*
 * Answers a WebView request by replaying it through an OkHttp client whose disk cache holds up to
 * 50 MiB, then turning OkHttp's response into a WebResourceResponse. get copies the page's headers
 * onto the OkHttp request and forces cache-only reads when NetworkUtil reports no network. It then
 * filters the result through the optional responseValidator. A null return means the caller should
 * load the request itself; otherwise the open OkHttp body stream is handed to the WebView to read.
 */
package com.ixriza.app.framework.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.ixriza.app.framework.component.view.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * FastWebView's disk cache: a page's GET requests go through an OkHttp client with a disk cache
 * in the app's cache folder, so what the server allows to be cached is read from disk next time,
 * and anything cached is served while offline. A response the validator refuses, a failed one,
 * or any error leaves the request to the WebView itself.
 */
public class DefaultWebViewCache {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private static final long CACHE_SIZE = 50L * 1024 * 1024;

    public interface ResponseValidator {
        boolean isValid(CachedResponse response);
    }

    /**
     * Optional; when null, every successful response is passed through.
     */
    public ResponseValidator responseValidator;

    private final Context context;
    private final OkHttpClient client;

    public DefaultWebViewCache(Context context) {
        // The application context is kept so a long-lived cache does not hold an Activity.
        this.context = context.getApplicationContext();
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(this.context.getCacheDir(), "webview_cache"), CACHE_SIZE))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public WebResourceResponse get(WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Only GET over http or https is replayed; other methods and other schemes, such as file
        // or data, return null at once.
        if (!"GET".equalsIgnoreCase(request.getMethod()) || !url.startsWith("http")) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (request.getRequestHeaders() != null) {
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Offline, OkHttp answers only from disk; a URL not in the cache then comes back as an
            // unsuccessful 504 and takes the null path below.
            builder.cacheControl(CacheControl.FORCE_CACHE);
        }
        try {
            Response response = client.newCall(builder.build()).execute();
            CachedResponse cached = new CachedResponse(url, response.code(), response.headers().toMultimap());
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null
                    || (responseValidator != null && !responseValidator.isValid(cached))) {
                // Closing releases the connection, since no body will be handed on.
                response.close();
                return null;
            }
            MediaType type = body.contentType();
            // Without a Content-Type the body is treated as HTML in UTF-8; e.g. "text/css;
            // charset=utf-8" gives mime text/css and charset UTF-8.
            String mime = type == null ? "text/html" : type.type() + "/" + type.subtype();
            String charset = type == null || type.charset() == null ? "UTF-8" : type.charset().name();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : cached.headers.entrySet()) {
                // WebResourceResponse takes one value per header name, so repeated headers are
                // joined with commas.
                headers.put(header.getKey(), TextUtils.join(",", header.getValue()));
            }
            // An empty reason phrase, as HTTP/2 responses carry, is replaced by OK because
            // WebResourceResponse rejects an empty one.
            String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
            return new WebResourceResponse(mime, charset, response.code(), reason, headers, body.byteStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
