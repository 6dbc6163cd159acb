package com.ixriza.news.answer.sonic;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Exposed to the mall page as window.sonic. The page calls sonic.onLoaded() once it has rendered.
 */
public final class SonicJsBridge {

    public interface SonicBridgeListener {
        void onLoaded();
    }

    private final SonicWebViewHolder holder;
    private final SonicBridgeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SonicJsBridge(SonicWebViewHolder holder, SonicBridgeListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Called on the JavaBridge thread; the listener runs on the main thread since it touches views.
     */
    @JavascriptInterface
    public final void onLoaded() {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded();
            }
        });
    }
}
