package com.ixriza.news.answer.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.ProgressWebView;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.base.api.stats.ReportingActivity;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;

/**
 * Shows the active rule URL from config. The presenter shows loading until the page finishes.
 */
public class RuleWebViewActivity extends ReportingActivity {

    @BindView(R.id.web_view)
    ProgressWebView mWebView;
    @BindView(R.id.fl_content)
    FrameLayout mFrameLayout;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RuleWebViewActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 19 gets the translucent status flag here.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_rule_web_view);
        ButterKnife.bind(this);

        if (presenter != null) {
            presenter.attachTo(mFrameLayout);
        }

        ActivityConfig config = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAccountApi();
        // With no config or rule, nothing loads and the presenter keeps its initial state.
        if (config == null || TextCheckUtils.isEmpty(config.getActiveRule())) {
            return;
        }

        //监听网页情况
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Switches to content. showLoading runs right after loadUrl on the main thread, so
                // it always precedes this callback.
                presenter.showContent();
            }
        });
        //允许网页缓存
        mWebView.setDiskCacheEnable(true);
        mWebView.loadUrl(config.getActiveRule());
        presenter.showLoading();
    }

    /**
     * Bound to iv_back through the generated binding.
     */
    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWebView) {
            mWebView.onResume();
            mWebView.requestFocus();
            mWebView.resumeTimers();//激活WebView 计时器
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers stops timers for every WebView in the process; onResume restarts them.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();//当 WebView 页面切换到后台时全局（整个应用程序）停止 WebView 中的所有定时器。
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Destroyed only when finishing, so a stopped but live screen keeps its page.
        if (isFinishing() && mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected final StateViewFactory createPresenterCallback() {
        return new LoadStateFactory() {
            @Override
            public final View createEmptyView(Context context) {
                LoadStateView loadStateView = new LoadStateView(context);
                loadStateView.setImage(R.drawable.qa_loading);
                loadStateView.setTip(R.string.news_loading_tooltip);
                loadStateView.setTipColor(Color.parseColor("#fb99aa"));
                return loadStateView;
            }
        };
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected final View createContentView() {
        return null;
    }

    @Override
    protected final int getStatusBarColor() {
        return 0;
    }

    @Override
    protected final boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected final boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected final boolean needsStatusBarPlaceholder() {
        return false;
    }

    @Override
    protected final boolean hasPresenter() {
        return true;
    }

    @Override
    public final String getPageName() {
        return "eventRules";
    }
}
