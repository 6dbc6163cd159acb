/*
 * Loads the page from the intent's "url" extra into the layout's ProgressWebView when that extra
 * is not empty, and destroys the web view once the activity is torn down.
 */
package com.ixriza.news.news.content.web;

import android.os.Bundle;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.view.ProgressWebView;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.component.BaseDividerActivity;

/**
 * Shows the page whose address NewsNavigator.openWebView hands over in the "url" extra.
 */
public class WebViewActivity extends BaseDividerActivity {

    private ProgressWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (ProgressWebView) findViewById(R.id.web_view);
        String url = getIntent().getStringExtra("url");
        // A missing or empty url loads nothing, so the page stays blank.
        if (!TextCheckUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is destroyed only after super.onDestroy has run.
            webView.destroy();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.web_view_activity;
    }

    @Override
    protected String getPageName() {
        return "webView";
    }
}
