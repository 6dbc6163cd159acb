/*
 * Shows the reward mall page whose URL is the mall rule from the account config. When a Sonic
 * session can be created, the page loads through it, and the signed common params are sent as JSON
 * in a custom header. onCreate sizes the header for the status bar and builds the session. It then
 * wires the WebView and chrome clients and registers two JavaScript bridges. Next it either hands
 * the WebView to the session holder or loads the URL directly, and last it shows a loading dialog
 * that the "sonic" bridge dismisses. loadFailed and headerOverlayShown carry the header's
 * dark-overlay state between the WebView callbacks. The session is destroyed from onDestroy or
 * from the dialog's back press.
 */
package com.ixriza.news.answer.web;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.ixriza.app.framework.component.view.FastWebView;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.sonic.SonicJsBridge;
import com.ixriza.news.answer.sonic.SonicWebViewHolder;
import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.answer.widget.dialog.LoadingTipDialog;
import com.ixriza.news.base.api.stats.ReportingActivity;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionClient;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.lang.ref.SoftReference;
import java.util.Map;

public class CoinMallWebViewActivity extends ReportingActivity {


    /**
     * Read from the "invite_code" extra set by start; handed to QAShareBridge so shared content
     * carries it.
     */
    private String inviteCode;
    //mall rule
    private String mallRule;

    @BindView(R.id.web_view)
    FastWebView mWebView;
    @BindView(R.id.header)
    DefaultHeader mDefaultHeader;
    @BindView(R.id.layout_root)
    View mLayoutRoot;
    @BindView(R.id.fl_content)
    FrameLayout mFrameLayout;

    /**
     * Set by onReceivedError or by a bad title, then read and reset in onPageFinished, so a failed
     * load keeps the overlay and the next load starts fresh.
     */
    boolean loadFailed = false;
    /**
     * Tracks whether the header is currently animated to the dark overlay, so each fade runs only
     * once per direction.
     */
    boolean headerOverlayShown = false;


    /**
     * Stays an empty map unless a mall rule exists; then holds one "common" entry used both as
     * Sonic custom headers and as extra headers for the direct loadUrl.
     */
    private Map<String, String> requestParams = new ArrayMap<>();
    /**
     * Created only when the session was created; bound as the session's client and also passed to
     * SonicJsBridge. Null means the page loads directly.
     */
    private SonicWebViewHolder sonicSessionCallback;
    /**
     * Null when there is no mall rule, when creation failed, or after destroySonicSession.
     */
    SonicSession sonicSession;

    /**
     * Holds the dialog shown at the end of onCreate so the "sonic" bridge's onLoaded callback can
     * dismiss it.
     */
    LoadingTipDialog.FragmentHolder loadingDialogHolder = new LoadingTipDialog.FragmentHolder();


    public static void start(Activity activity, String inviteCode) {
        Intent intent = new Intent(activity, CoinMallWebViewActivity.class);
        intent.putExtra("invite_code", inviteCode);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_mall_web_view);
        ButterKnife.bind(this);

        inviteCode = getIntent().getStringExtra("invite_code");

        // On Lollipop and later, the header grows by the status bar height and is padded by the
        // same amount, so its content sits below the translucent bar. Example: a 24 px bar and a
        // 48 px base header give a 72 px header with 24 px top padding. If the lookup finds no
        // resource it returns 0, and the height stays the base height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
            float height = getResources().getDimension(R.dimen.base_header_height);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mDefaultHeader.getLayoutParams();
            params.height = (int) (statusBarHeight + height);
            mDefaultHeader.setPadding(0,statusBarHeight,0,0);
        }
        // Clears the header background so it starts transparent, matching the 0 start color of the
        // overlay fade-in.
        mDefaultHeader.setBackgroundResource(0);
        mDefaultHeader.setRightIcon(R.drawable.qa_rules_back);
        mDefaultHeader.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // presenter comes from the base class; attaching it to mFrameLayout lets its load-state
        // views appear there.
        if (presenter != null) {
            presenter.attachTo(mFrameLayout);
        }

        ActivityConfig config = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAccountApi();
        mallRule = config != null && !TextCheckUtils.isEmpty(config.getMallRule())?config.getMallRule():"";

        if(!TextCheckUtils.isBlank(mallRule)){
            Map<String, String> headers = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getSignedParams();
            // disableHtmlEscaping keeps characters such as '<', '>', '=' and '&' literal in the
            // JSON instead of turning them into unicode escapes.
            String headersJson = new GsonBuilder().disableHtmlEscaping().create().toJson(headers);
            Map<String, String> params = new ArrayMap<>();
            params.put("common", headersJson);
            requestParams = params;

            SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
            // Lets the session serve from its local cache and send the "common" header with its
            // requests.
            builder.setSupportLocalServer(true);
            builder.setCustomRequestHeaders(requestParams);
            sonicSession = SonicEngine.getInstance().createSession(mallRule, builder.build());
            if (null != sonicSession) {
                sonicSessionCallback = new SonicWebViewHolder();
                sonicSession.bindClient(sonicSessionCallback);
            } else {
                // sonicSessionCallback stays null here, so the page is loaded directly further
                // down.
                Toast.makeText(this, "create sonic session fail!", Toast.LENGTH_LONG).show();
            }
        }


        // Guards all WebView configuration; with a blank rule the WebView keeps its default
        // clients and settings.
        if(!TextCheckUtils.isBlank(mallRule)){
            //监听网页情况
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Tells the session the page has finished so it can complete its own page
                    // lifecycle.
                    if (null != sonicSession) {
                        SonicSessionClient client = sonicSession.getSessionClient();
                        client.pageFinish(url);
                    }
                    // Fades out only after a clean load. loadFailed is reset below so the next
                    // page is judged on its own.
                    if(!loadFailed){
                        if(headerOverlayShown){
                            // ofInt on "backgroundColor" drives setBackgroundColor, and
                            // ArgbEvaluator blends each color channel instead of the raw int; this
                            // goes from 70% black to transparent over 500 ms.
                            ValueAnimator valueAnimator = ObjectAnimator.ofInt(mDefaultHeader, "backgroundColor",
                                    ContextCompat.getColor(CoinMallWebViewActivity.this, R.color.black_transparent_70),0);
                            valueAnimator.setDuration(500);
                            valueAnimator.setEvaluator(new ArgbEvaluator());
                            valueAnimator.start();
                            headerOverlayShown = false;
                        }
                    }
                    loadFailed = false;
                }

                @Override
                @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Lollipop and later deliver a request object; delegating to the String
                    // overload keeps one interception path for all API levels.
                    return shouldInterceptRequest(view, request.getUrl().toString());
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // Lets the session serve the resource; returning null lets the WebView fetch
                    // it normally.
                    if (null != sonicSession) {
                        SonicSessionClient client = sonicSession.getSessionClient();
                        return (WebResourceResponse) client.requestResource(url);
                    }
                    return null;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Marks the load failed so the onPageFinished that follows keeps the header
                    // dark.
                    loadFailed = true;
                    if(!headerOverlayShown){
                        ValueAnimator valueAnimator = ObjectAnimator.ofInt(mDefaultHeader, "backgroundColor",
                                0,ContextCompat.getColor(CoinMallWebViewActivity.this, R.color.black_transparent_70));
                        valueAnimator.setDuration(500);
                        valueAnimator.setEvaluator(new ArgbEvaluator());
                        valueAnimator.start();
                        headerOverlayShown = true;
                    }
                }
            });

            //监听网页标题
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // An empty title, or one containing "error" (case-sensitive), counts as a
                    // failure. loadFailed is set here, so onPageFinished keeps the header dark.
                    if(TextCheckUtils.isEmpty(title) || title.contains("error")){
                        loadFailed = true;
                        if(!headerOverlayShown){
                            ValueAnimator valueAnimator = ObjectAnimator.ofInt(mDefaultHeader, "backgroundColor",
                                    0,ContextCompat.getColor(CoinMallWebViewActivity.this, R.color.black_transparent_70));
                            valueAnimator.setDuration(500);
                            valueAnimator.setEvaluator(new ArgbEvaluator());
                            valueAnimator.start();
                            headerOverlayShown = true;
                        }
                    }
                }
            });

            //设置设置项
            WebSettings webSettings = mWebView.getSettings();
            // 允许执行脚本
            webSettings.setJavaScriptEnabled(true);
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            // Exposed to the page as "android", so the page calls android.shareQA() to open the
            // share dialog.
            mWebView.addJavascriptInterface(new QAShareBridge(this, inviteCode), "android");
            // Receives the holder, which is null when no session exists. onLoaded dismisses the
            // dialog created later in onCreate, so it relies on that fragment being set by then.
            mWebView.addJavascriptInterface(new SonicJsBridge(sonicSessionCallback, new SonicJsBridge.SonicBridgeListener() {

                @Override
                public void onLoaded() {
                    loadingDialogHolder.fragment.dismiss();
                }
            }), "sonic");
            // 允许访问内容提供者
            webSettings.setAllowContentAccess(true);
            // Enables web storage and caching for the page while turning off saved passwords and
            // form data.
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            // With setLoadWithOverviewMode below, pages are laid out at their viewport width and
            // zoomed out to fit the screen.
            webSettings.setUseWideViewPort(true);        //支持 viewport 元标签
            webSettings.setLoadWithOverviewMode(true);
        }


        // The holder needs the WebView before client.clientReady() runs. Without a session, the page loads
        // directly with requestParams as headers.
        if (null != sonicSessionCallback) {
            sonicSessionCallback.webView = mWebView;
            SonicSessionClient client = sonicSessionCallback;
            // Runs before sonicSession.start() below, so the client is ready when the session
            // begins delivering data.
            client.clientReady();
        } else {
            // Direct path: loads mallRule with requestParams as extra HTTP headers, without Sonic.
            mWebView.loadUrl(mallRule, requestParams);
        }

        if(null != sonicSession){
            // Starts the session only if it is idle, so a session that is already running is not
            // started twice.
            if(sonicSession.isIdle()){
                sonicSession.start();
            }
        }

        LoadingTipDialog.FragmentHolder holder = loadingDialogHolder;
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        int resId = R.string.news_loading_tooltip;
        String tag = LoadingTipDialog.class.getSimpleName();
        //show dialog
        FragmentTransaction trans = supportFragmentManager.beginTransaction();
        // Removes any earlier dialog with the same tag so only one loading dialog exists.
        Fragment prev = supportFragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            trans.remove(prev);
        }
        trans.addToBackStack(null);
        // Pressing back while the dialog is up destroys the session and closes the activity
        // instead of only hiding the dialog.
        LoadingTipDialog.BackPressListener backPressListener = new LoadingTipDialog.BackPressListener() {
            @Override
            public void onBackPressed() {
                destroySonicSession();
                finish();
            }
        };
        holder.fragment = LoadingTipDialog.newInstance(resId, backPressListener);
        holder.fragment.show(trans, tag);
    }

    /**
     * pauseTimers in onPause stops timers for every WebView in the process, so resumeTimers here
     * restores them on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mWebView) {
            mWebView.onResume();
            mWebView.requestFocus();
            mWebView.resumeTimers();//激活WebView 计时器
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();//当 WebView 页面切换到后台时全局（整个应用程序）停止 WebView 中的所有定时器。
        }
    }

    /**
     * Destroys the WebView only when the activity is finishing; otherwise it is kept for onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing() && mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        // The session may already be gone after a back press; destroySonicSession tolerates that.
        super.onDestroy();
        destroySonicSession();
    }

    /**
     * Clears the field after destroy(), so the back-press path and onDestroy can both call this and only
     * the first call acts.
     */
    final void destroySonicSession(){
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
    }

    /**
     * Holds the activity through a SoftReference, so the WebView that keeps this bridge does not
     * hold the activity strongly; calls after the activity is collected do nothing.
     */
    static final class QAShareBridge {
        private SoftReference<Activity> activityRef;
        private String inviteCode;
        public QAShareBridge(Activity activity, String inviteCode) {
            this.activityRef = new SoftReference<>(activity);
            this.inviteCode = inviteCode;
        }

        /**
         * Called from page JavaScript on a WebView background thread, not the main thread; builds
         * a ShareInfo carrying the invite code and opens the share dialog on the activity.
         */
        @JavascriptInterface
        public final void shareQA() {
            if (activityRef == null) {
                return;
            }
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.inviteCode = inviteCode;
            ShareManager.Holder.getInstance();
            ShareManager.showDialog(activity, shareInfo, null);
        }
    }

    /**
     * Empty-state view shows the loading image and tooltip in a pink tip color.
     */
    @Override
    public final StateViewFactory createPresenterCallback() {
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
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final int getStatusBarColor() {
        return 0;
    }

    @Override
    public final boolean isLightStatusBar() {
        return false;
    }

    @Override
    public final boolean isTranslucentStatusBar() {
        // Translucent status bar with no placeholder; onCreate enlarges and pads the header to
        // cover the bar itself.
        return true;
    }

    @Override
    public final boolean needsStatusBarPlaceholder() {
        return false;
    }

    @Override
    public final String getPageName() {
        // Name this page reports to its reporting base class.
        return "rewardExchange";
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }
}
