// Stand-in for Tencent VasSonic's SonicSessionConfig (not served by Maven): only the members this app calls.
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-session settings: the extra request headers sent with the page, and whether the session
 * fetches the page itself (local server) to hand it to the WebView.
 */
public class SonicSessionConfig {
    boolean supportLocalServer;
    final Map<String, String> customRequestHeaders = new HashMap<>();

    SonicSessionConfig() {
    }

    public static class Builder {
        private final SonicSessionConfig target = new SonicSessionConfig();

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            target.supportLocalServer = supportLocalServer;
            return this;
        }

        public Builder setCustomRequestHeaders(Map<String, String> headers) {
            target.customRequestHeaders.clear();
            if (headers != null) {
                target.customRequestHeaders.putAll(headers);
            }
            return this;
        }

        public SonicSessionConfig build() {
            return target;
        }
    }
}
