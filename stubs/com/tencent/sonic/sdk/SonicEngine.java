// Stand-in for Tencent VasSonic's SonicEngine (not served by Maven): only the members this app calls.
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide engine: makes sessions and keeps the sessions started ahead of their page
 * (preCreateSession) until createSession asks for the same URL.
 */
public class SonicEngine {
    private static SonicEngine instance;

    private final SonicRuntime runtime;
    private final SonicConfig config;
    private final Map<String, SonicSession> preloadedSessions = new HashMap<>();

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine.createInstance must be called first");
        }
        return instance;
    }

    /**
     * Returns the session preloaded for this URL if there is one, otherwise a new idle session.
     * Null for an empty URL.
     */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || url.length() == 0) {
            return null;
        }
        SonicSession preloaded = preloadedSessions.remove(url);
        if (preloaded != null && !preloaded.isDestroyed()) {
            return preloaded;
        }
        return new SonicSession(url, sessionConfig == null ? new SonicSessionConfig() : sessionConfig);
    }

    /**
     * Starts fetching the page now so a later createSession for the same URL finds it ready.
     * Returns false when a session for the URL is already waiting.
     */
    public synchronized boolean preCreateSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || url.length() == 0 || preloadedSessions.containsKey(url)) {
            return false;
        }
        SonicSession session = new SonicSession(url, sessionConfig == null ? new SonicSessionConfig() : sessionConfig);
        preloadedSessions.put(url, session);
        session.start();
        return true;
    }
}
