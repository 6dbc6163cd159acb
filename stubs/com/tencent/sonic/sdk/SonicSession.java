// Stand-in for Tencent VasSonic's SonicSession (not served by Maven): only the members this app calls.
package com.tencent.sonic.sdk;

import android.os.Bundle;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * One page load: fetches the page with the session's headers on its own thread (start) while the
 * WebView gets ready, then hands the fetched page to the WebView, either directly when the client
 * becomes ready after the fetch, or as the response to the WebView's own request for the URL.
 */
public class SonicSession {
    /**
     * Key of the request headers (a HashMap) in the Bundle given to SonicSessionClient.loadUrl.
     */
    public static final String HEADERS = "sonic_headers";

    private static final int STATE_IDLE = 0;
    private static final int STATE_FETCHING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_DESTROYED = 3;
    private static final long WAIT_MILLIS = 15000;

    private final String url;
    private final SonicSessionConfig config;
    private SonicSessionClient client;
    private int state = STATE_IDLE;
    private byte[] body;
    private String mimeType = "text/html";
    private String charset = "utf-8";
    private boolean served;

    SonicSession(String url, SonicSessionConfig config) {
        this.url = url;
        this.config = config;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null || client == null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /**
     * True until start has been called (a preloaded session is already started).
     */
    public synchronized boolean isIdle() {
        return state == STATE_IDLE;
    }

    public synchronized boolean isDestroyed() {
        return state == STATE_DESTROYED;
    }

    /**
     * Starts fetching the page in the background, when the config lets the session serve it.
     */
    public synchronized void start() {
        if (state != STATE_IDLE || !config.supportLocalServer) {
            return;
        }
        state = STATE_FETCHING;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "SonicSession");
        thread.setDaemon(true);
        thread.start();
    }

    private void fetch() {
        byte[] data = null;
        String type = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout((int) WAIT_MILLIS);
            connection.setReadTimeout((int) WAIT_MILLIS);
            for (Map.Entry<String, String> header : config.customRequestHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                type = connection.getContentType();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                data = out.toByteArray();
            }
        } catch (Exception e) {
            data = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        synchronized (this) {
            if (state == STATE_DESTROYED) {
                return;
            }
            if (type != null) {
                String[] parts = type.split(";");
                mimeType = parts[0].trim();
                for (int i = 1; i < parts.length; i++) {
                    String part = parts[i].trim();
                    if (part.toLowerCase().startsWith("charset=")) {
                        charset = part.substring("charset=".length()).trim();
                    }
                }
            }
            body = data;
            state = STATE_DONE;
            notifyAll();
        }
    }

    /**
     * The WebView is ready: a page already fetched is loaded as data, otherwise the URL is loaded
     * with the session's headers and its response comes from onClientRequestResource.
     */
    void onClientReady() {
        SonicSessionClient target;
        byte[] page;
        synchronized (this) {
            if (state == STATE_DESTROYED || client == null) {
                return;
            }
            target = client;
            page = state == STATE_DONE && !served ? body : null;
            if (page != null) {
                served = true;
            }
        }
        HashMap<String, String> headers = new HashMap<>(config.customRequestHeaders);
        if (page != null) {
            target.loadDataWithBaseUrlAndHeader(url, new String(page, Charset.forName(charset)), mimeType, charset, url, headers);
        } else {
            Bundle extra = new Bundle();
            extra.putSerializable(HEADERS, headers);
            target.loadUrl(url, extra);
        }
    }

    /**
     * Serves the fetched page once for the session URL, waiting for a running fetch. Null for
     * other URLs, a failed fetch, or a session never started.
     */
    synchronized Object onClientRequestResource(String requestUrl) {
        if (served || !url.equals(requestUrl)) {
            return null;
        }
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (state == STATE_FETCHING) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return null;
            }
        }
        if (state != STATE_DONE || body == null) {
            return null;
        }
        served = true;
        return new WebResourceResponse(mimeType, charset, new ByteArrayInputStream(body));
    }

    /**
     * The page is shown: the fetched copy is no longer needed.
     */
    synchronized void onClientPageFinished(String pageUrl) {
        if (url.equals(pageUrl) && state == STATE_DONE) {
            served = true;
            body = null;
        }
    }

    public synchronized void destroy() {
        state = STATE_DESTROYED;
        body = null;
        notifyAll();
        if (client != null) {
            client.bindSession(null);
            client = null;
        }
    }
}
