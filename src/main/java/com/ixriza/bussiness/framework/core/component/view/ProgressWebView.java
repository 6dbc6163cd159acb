/*
 * A web view that puts a thin horizontal progress bar on top of its content and always routes
 * chrome events through a wrapper that updates that bar.
 */
package com.ixriza.bussiness.framework.core.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.ixriza.app.framework.component.view.FastWebView;

public class ProgressWebView extends FastWebView {
    private ProgressBar progressBar;
    private ProgressChromeClient chromeClient;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Builds a bar 4.5 dp tall and hidden at first. At density 2 that is 9 px, since the cast
        // truncates.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        int progressHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5F, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, layoutParams);

        // Installs the wrapper with no delegate, so progress works before any client is set.
        setWebChromeClient(null);

        // Enables JavaScript for every instance.
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Each call creates a new wrapper around the given client, so a full-screen listener set
        // earlier is lost and must be set again.
        chromeClient = new ProgressChromeClient(client, progressBar);
        super.setWebChromeClient(chromeClient);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setOnFullScreenRequestListener(ProgressChromeClient.FullScreenListener listener) {
        if (chromeClient != null) {
            chromeClient.fullScreenListener = listener;
        }
    }
}
