/*
 * Wraps an optional WebChromeClient so title and progress events still reach it, while driving a
 * progress bar and full-screen callbacks itself.
 */
package com.ixriza.bussiness.framework.core.component.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressChromeClient extends WebChromeClient {
    private ProgressBar progressBar;
    private View customView;
    private WebChromeClient delegate;
    /**
     * Package-visible so the hosting web view can attach it. Both full-screen callbacks skip it
     * when null.
     */
    FullScreenListener fullScreenListener;

    public ProgressChromeClient(WebChromeClient delegate, ProgressBar progressBar) {
        this.delegate = delegate;
        this.progressBar = progressBar;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // Passes the title to the wrapped client when there is one, else to the default handler.
        if (delegate != null) {
            delegate.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) {
            delegate.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }

        // At 100 the bar is hidden. Any other value shows it and sets its progress, so a new load
        // shows it again.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }


    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Keeps the shown view so onHideCustomView can pass the same view to the exit callback.
        customView = view;
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenEnter(view, callback);
        }
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenExit(customView);
        }

        // Cleared after notifying, so the listener sees the view that was shown.
        customView = null;
    }

    public interface FullScreenListener {
        void onFullScreenEnter(View view, CustomViewCallback callback);

        void onFullScreenExit(View view);
    }
}
