// Stand-in for Tencent VasSonic's SonicSessionClient (not served by Maven): only the members this app calls.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

/**
 * The WebView side of a session: the session loads the page through these methods, and the
 * WebView reports back through pageFinish, requestResource and clientReady.
 */
public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }

    /**
     * A WebResourceResponse when the session holds the page for this URL, otherwise null.
     */
    public Object requestResource(String url) {
        return session != null ? session.onClientRequestResource(url) : null;
    }

    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /**
     * extraData holds the request headers under the key SonicSession.HEADERS (a HashMap).
     */
    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);
}
