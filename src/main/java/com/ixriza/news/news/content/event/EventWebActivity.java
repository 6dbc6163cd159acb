/*
 * Shows an event page in a signed WebView with a title bar, a favorite button and a back button.
 * onCreate reads the content, source, url and event id from the Intent, wires the web clients, the
 * JS bridge and the cache validator, and starts the event info request. It then loads the url with
 * signed request headers. The loaded flag makes sure exactly one of success, fail or cancel is
 * reported for the page load. The loaded EventInfo drives the favorite button and the read
 * history. A StayTracker times the visible period across resume and pause.
 */
package com.ixriza.news.news.content.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.app.framework.component.view.CachedResponse;
import com.ixriza.app.framework.component.view.DefaultWebViewCache;
import com.ixriza.bussiness.framework.core.component.view.ProgressWebView;
import com.ixriza.bussiness.framework.core.events.Cancelable;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.HashUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.url.UrlUtils;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.detail.temp.page.click.DetailActionBinder;
import com.ixriza.news.news.content.detail.view.FavoriteView;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.web.H5JsInterface;
import com.ixriza.news.settings.history.ReadHistoryManager;
import com.ixriza.news.settings.history.data.HistoryUpdateInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EventWebActivity extends BaseDividerActivity {
    @BindView(R.id.view_favorite)
    FavoriteView mFavoriteView;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.web_view)
    ProgressWebView mWebView;
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    private Cancelable eventInfoLoader;
    /**
     * Null until the loader's listener runs. The favorite button and read history wait for it, and
     * hasEventInfo is the check for it.
     */
    ValueSource<EventInfo> eventHolder;
    private long eventId;
    private ContentInfo contentInfo;
    private String source;
    private StayTracker stayTracker;
    private String url;
    /**
     * Set by the first main-frame finish or error so that only one load outcome is reported. If it
     * is still false in onDestroy, a cancel is reported instead.
     */
    boolean loaded;
    private long pageStartTime;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Taken before view binding and web setup, so the reported load time includes that setup.
        this.pageStartTime = System.currentTimeMillis();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.contentInfo = (ContentInfo) intent.getParcelableExtra(NewsNavigator.extraContentInfo);
        // Without a ContentInfo the activity finishes at once and none of the web view or request
        // setup below runs.
        if (this.contentInfo == null) {
            finish();
            return;
        } else {
            this.source = intent.getStringExtra("source");
            this.url = intent.getStringExtra("url");
            // eventId defaults to 0 when the extra is absent. It feeds the JS bridge, the stay
            // tracker and the load report, while the info request uses the content's own id.
            this.eventId = intent.getLongExtra(NewsNavigator.extraContentId, 0L);
        }
        this.mFavoriteView.enableWithSkin(R.drawable.article_fav_unfavorited);
        this.mWebView.setDiskCacheEnable(true);
        // Page scripts reach H5JsInterface under the global name "android".
        this.mWebView.addJavascriptInterface(new H5JsInterface(this, this.eventId), "android");
        this.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Empty titles and titles containing "available" or "error" are not shown, so the
                // header keeps its previous text.
                if (TextCheckUtils.isEmpty(title) || title.contains("available") || title.contains("error")) {
                    return;
                }
                EventWebActivity.this.mTitleView.setText(title);
            }
        });
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView webView, String pageUrl) {
                super.onPageFinished(webView, pageUrl);
                // Only the first finish or main-frame error counts. Later callbacks for the same
                // activity report nothing.
                if (EventWebActivity.this.loaded) {
                    return;
                }
                EventWebActivity.this.loaded = true;
                reportExit("success");
            }

            @Override
            public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Errors on subresources such as images or scripts are ignored. Only a failed
                // main-frame load reports "fail".
                if (EventWebActivity.this.loaded || !webResourceRequest.isForMainFrame()) {
                    return;
                }
                EventWebActivity.this.loaded = true;
                reportExit("fail");
            }
        });
        // A cached response is valid unless its rtncode header reports something other than SUCCESS.
        ((DefaultWebViewCache) this.mWebView.getWebViewCache()).responseValidator = new DefaultWebViewCache.ResponseValidator() {
            @Override
            public final boolean isValid(CachedResponse response) {
                // A missing response is rejected. A response without headers, or with no rtncode
                // values, is accepted. Only the first rtncode value is compared.
                if (response != null) {
                    if (response.headers != null) {
                        List<String> list = response.headers.get("rtncode");
                        return list == null || list.isEmpty() || list.get(0).equals("SUCCESS");
                    }
                    return true;
                }
                return false;
            }
        };
        String type = this.contentInfo.getType();
        // The tracker is created here, so the onResume that follows onCreate starts its clock.
        this.stayTracker = new EventStayTracker(this.eventId, type, this.source);
        long contentSelfId = this.contentInfo.getContentSelfId();
        // The info request is keyed by the content's self id. Its result first refreshes the
        // favorite button, then records the event in the read history if an EventInfo arrived.
        this.eventInfoLoader = new EventInfoLoader(contentSelfId, this.source, this, new ResultListener<EventInfo>() {
            @Override
            public final void onResult(ValueSource<EventInfo> valueSource) {
                EventWebActivity.this.eventHolder = valueSource;
                if (EventWebActivity.this.hasEventInfo()) {
                    EventWebActivity.this.toggleFavorite();
                }
                if (EventWebActivity.this.eventHolder == null || EventWebActivity.this.eventHolder.get() == null) {
                    return;
                }
                ReadHistoryManager.updateReadInfo(new HistoryUpdateInfo(EventWebActivity.this.eventHolder.get()));
            }
        });
        // Starts the one info request made by this activity; it is not retried elsewhere here.
        this.eventInfoLoader.retry();
        // Capacity 13 covers the twelve parameters added below plus the sign entry added after
        // sorting.
        ArrayMap arrayMap = new ArrayMap(13);
        arrayMap.put("appid", "YOUR_APP_ID");
        arrayMap.put("deviceId", AdvertisingIdManager.InstanceHolder.getInstance().originalId);
        arrayMap.put("lang", NewsUtils.getLocaleCode());
        arrayMap.put("deviceLang", Locale.getDefault().getLanguage());
        // A logged-out user sends an empty userId rather than leaving the key out.
        arrayMap.put("userId", UserHelper.isLoggedIn() ? UserHelper.getUserId() : "");
        // Creation time in whole seconds since the epoch.
        arrayMap.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        String query = null;
        arrayMap.put("source", this.source);
        arrayMap.put("platform", "android");
        arrayMap.put("network", NetworkUtils.getNetworkType(NewsApplication.getInstance()));
        arrayMap.put("appVersion", AppUtils.getVersionName(NewsApplication.getInstance()));
        arrayMap.put("timeZone", DeviceUtils.getTimeZoneName());
        arrayMap.put("ad_deviceid", AdvertisingIdManager.InstanceHolder.getInstance().adId);
        // The query string is built in the key order of the map UrlUtils returns, so the signature
        // depends on that order.
        Map<String, String> sortedMap = UrlUtils.sortedMap(arrayMap);
        if (sortedMap != null) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            // Example: entries a=1 and b=x yield "a=1&b=x". Keys and values are appended as they
            // are, without URL encoding.
            for (String key : sortedMap.keySet()) {
                if (i != 0) {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(sortedMap.get(key));
                i++;
            }
            query = sb.toString();
        }
        // The request headers are signed over the sorted query string plus the shared secret.
        sortedMap.put("sign", HashUtils.hash(query + "&YOUR_SIGN_SECRET"));
        // The map, now including sign, is handed to loadUrl as additional HTTP headers for the
        // page request.
        this.mWebView.loadUrl(this.url, sortedMap);
    }

    final boolean hasEventInfo() {
        // True only when a result has arrived and it holds a non-null EventInfo.
        return (this.eventHolder == null || this.eventHolder.get() == null) ? false : true;
    }

    /**
     * Sets the favorite icon from the current EventInfo and rebinds the click with that state.
     * After a successful toggle it flips the stored flag and calls itself again, so the icon and
     * the next action match. Until event info arrives it does nothing.
     */
    final void toggleFavorite() {
        if (!hasEventInfo()) {
            return;
        }
        this.mFavoriteView.enableWithSkin(this.eventHolder.get().isFavorited() ? R.drawable.article_fav_favorited : R.drawable.article_fav_unfavorited);
        final EventInfo eventInfo = this.eventHolder.get();
        new DetailActionBinder(this).bindFavorite(this.mFavoriteView, this.contentInfo, eventInfo.isFavorited(), this.source, new SimpleCallback() {
            @Override
            public final void onStart(String key) {
                super.onStart(key);
                EventWebActivity.this.mFavoriteView.showLoading();
            }

            @Override
            public final void onSuccess(Object result) {
                EventWebActivity.this.mFavoriteView.hideLoading();
                // The flag is flipped only on success. On error, the loading indicator is hidden
                // and the icon and flag stay as they were.
                eventInfo.setFavorited(!eventInfo.isFavorited());
                EventWebActivity.this.toggleFavorite();
            }

            @Override
            public final void onError(String code, String message, Throwable throwable) {
                super.onError(code, message, throwable);
                EventWebActivity.this.mFavoriteView.hideLoading();
            }
        });
    }

    @OnClick(R.id.iv_right)
    public void onBack() {
        finish();
    }

    @Override
    public final View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.event_content_header, getContentContainer(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        StayTracker stayTracker = this.stayTracker;
        if (stayTracker != null) {
            stayTracker.onResume();
        }
        // The web view is resumed, focused and has its timers restarted on each resume, to pair
        // with the pause and pauseTimers calls in onPause.
        ProgressWebView progressWebView = this.mWebView;
        if (progressWebView != null) {
            progressWebView.onResume();
            this.mWebView.requestFocus();
            this.mWebView.resumeTimers();
        }
    }

    @Override
    public void finish() {
        // When this is the last activity in its task, MainActivity is started first so that
        // leaving the event page does not close the app's task.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold);
        }
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        StayTracker stayTracker = this.stayTracker;
        if (stayTracker != null) {
            stayTracker.onPause();
            // A report is sent on every pause. Because the tracker never resets, each report
            // carries the total visible time since the first resume.
            this.stayTracker.report(hasEventInfo());
        }
        ProgressWebView progressWebView = this.mWebView;
        if (progressWebView != null) {
            progressWebView.onPause();
            this.mWebView.pauseTimers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The web view is destroyed only when the activity is finishing, not when it is merely
        // hidden behind another screen.
        if (isFinishing()) {
            this.mWebView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.eventInfoLoader != null) {
            this.eventInfoLoader.cancel();
        }
        if (this.loaded) {
            return;
        }
        // Reached only if neither onPageFinished nor a main-frame error ran before the activity
        // was destroyed.
        reportExit("cancel");
    }

    private void reportExit(String result) {
        // Duration in milliseconds since onCreate started.
        EventReporter.reportContentLoadFinished(String.valueOf(this.eventId), "event", this.source, result, System.currentTimeMillis() - this.pageStartTime);
    }

    @Override
    public final Map getPageParams() {
        // Null when there is no ContentInfo, which is also the case in which onCreate finished
        // early.
        if (this.contentInfo == null) {
            return null;
        }
        ContentExtras reportParams = this.contentInfo.generateReportParams(this.source);
        ArrayMap arrayMap = new ArrayMap(8);
        long boardId = this.contentInfo.getBoardId();
        CategoryManager.getInstance();
        // Special boards are reported with board id -1 instead of their real id.
        if (CategoryManager.isSpecialBoard(boardId)) {
            boardId = -1;
        }
        arrayMap.put("boardId", Long.valueOf(boardId));
        arrayMap.put("contentId", reportParams.topicId);
        arrayMap.put("contentType", reportParams.label);
        arrayMap.put("type", reportParams.tag);
        arrayMap.put("contentSet", reportParams.status);
        arrayMap.put("contentSource", reportParams.source);
        arrayMap.put("groupId", reportParams.extraStatus);
        arrayMap.put("photoType", this.contentInfo.getStyle());
        return arrayMap;
    }

    @Override
    public final String getPageName() {
        return "contentDetail";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.event_content;
    }
}
