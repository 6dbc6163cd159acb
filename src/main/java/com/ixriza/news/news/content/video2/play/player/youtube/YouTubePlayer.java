/*
 * Hosts a YouTube player page in a WebView and drives it with javascript: URLs. Page events return
 * through PlayerAPIBridge into a PublishSubject and are handled on the main thread by
 * BridgeEventHandler, which updates the public fields and forwards to PlayerListener. load()
 * clears the readiness flags, subscribes the handler again and loads the HTML from the raw player
 * resource with the YouTube origin as base URL. When the page script reports init, pageReady
 * becomes true and any videoId already set starts at currentTime; play(seek) has no effect before
 * that.
 */
package com.ixriza.news.news.content.video2.play.player.youtube;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixriza.news.R;
import com.ixriza.news.news.content.video2.play.listener.PlayerListener;

import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class YouTubePlayer {
    /**
     * Base URL for loadDataWithBaseURL, so the local HTML runs with this origin and resolves
     * relative URLs against it.
     */
    private static final String BASE_URL="https://www.youtube.com";
    private Context context;
    public WebView webView;

    public String videoId;
    public int duration;
    public int currentTime;
    /**
     * Last state code reported by the page; it holds -104 until the first onStateChange.
     */
    public int playerState = -104;
    public boolean pageReady;
    public boolean playerReady;
    /**
     * Counts automatic reloads requested by the page; play() sets it back to 0, so at most one
     * such reload happens between play calls.
     */
    public int loadAttempts;
    /**
     * Set by error codes 101 and 150 or a connection error; cleared by load() and by any state
     * change.
     */
    boolean embedRestricted;

    private Subject<PlayerMessage> messageSubject;
    private io.reactivex.disposables.Disposable subscription;
    private BridgeEventHandler eventHandler;
    PlayerListener listener;

    public YouTubePlayer(Context context, PlayerListener listener) {
        this.context = context;
        this.listener = listener;
        // A PublishSubject delivers only to current subscribers, so bridge messages sent while no
        // subscription exists are lost.
        this.messageSubject = PublishSubject.create();
        this.eventHandler = new BridgeEventHandler();

        webView=new WebView(this.context);
        WebSettings webSettings=webView.getSettings();
        if (webSettings!=null) {
            webSettings.setLoadWithOverviewMode(true);
            // Load web view in overview mode
            webSettings.setUseWideViewPort(true);
            // Enable responsive layout
            webSettings.setSupportZoom(true);
            //支持缩放
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDomStorageEnabled(true);
            // Nothing is served from cache, so each load fetches the page's resources again.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            int currentVersion=Build.VERSION.SDK_INT;
            // From API 17 on, media may start without a user gesture, which lets script-issued
            // play calls begin playback.
            if (currentVersion>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }else{
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // resumeTimers resumes JavaScript timers for every WebView in the process, not only
            // this one.
            webView.resumeTimers();
            webView.setFocusable(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // so that background transparent can work
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public Bitmap getDefaultVideoPoster() {
                    Bitmap defaultVideoPoster=null;
                    try {
                        defaultVideoPoster= super.getDefaultVideoPoster();
                    } catch (Exception e) {
                    }
                    if (defaultVideoPoster==null){
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                    }
                    return defaultVideoPoster;
                }
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                    new StringBuilder("onConsoleMessage: [ ").append(consoleMessage.messageLevel()).append(" ] ").append(consoleMessage.message());

                    return super.onConsoleMessage(consoleMessage);
                }
            });
            // Registered before any page is loaded, because an added interface becomes visible to
            // script only on the next load.
            webView.addJavascriptInterface(new PlayerAPIBridge(messageSubject), PlayerAPIBridge.JS_INTERFACE_NAME);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
    }

    /**
     * Disposing the old subscription first keeps the handler from being subscribed twice, which
     * would handle each message twice. Observing on the main thread moves the bridge's
     * background-thread calls onto the UI thread. pageReady stays false until the new page reports
     * script init.
     */
    public final void load() {
        playerReady = false;
        pageReady = false;
        embedRestricted = false;
        if(subscription!=null&&!subscription.isDisposed()){
            subscription.dispose();
        }
        subscription=messageSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(eventHandler);
        // If reading the resource failed, an empty page is loaded and no init message will arrive.
        webView.loadDataWithBaseURL(BASE_URL,readPlayerHtml(),"text/html","utf-8",null);
    }

    /**
     * Ignored without a videoId or before the page is ready. For videoId "abc" and seek 30 it runs
     * javascript:playVideo('abc', 30). Clearing loadAttempts lets the page trigger one more
     * reload.
     */
    public final void play(int seek){
        if(TextUtils.isEmpty(videoId)||!pageReady){
            return;
        }
        loadAttempts=0;
        webView.loadUrl(String.format("javascript:playVideo('%1$s', %2$s)", escapeJs(videoId), seek));
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the escapes added for quotes are not doubled again:
        // it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Reads the resource line by line and adds back each "\n"; any exception yields an empty
     * string.
     */
    private String readPlayerHtml(){
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.player);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder("");
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            inputStream.close();
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Inner subclass, so the hooks write this player's fields and call its listener directly.
     */
    private final class BridgeEventHandler extends PlayerEventHandler{
        @Override
        public final void onPageScriptInit() {
            // Once the page is ready, a videoId set earlier resumes at the last reported
            // currentTime, so playback after a reload continues where it stopped.
            pageReady=true;
            if(!TextUtils.isEmpty(videoId)){
                webView.loadUrl(String.format("javascript:playVideoOnReady('%1$s', %2$s)", escapeJs(videoId), currentTime));
            }
        }

        @Override
        public final void initializePlayer() {
            // Only the first request after play() reloads the page; later ones are ignored until
            // play() clears the counter.
            if(loadAttempts>0){
                return;
            }
            loadAttempts++;
            load();
        }

        @Override
        public final void onGetCurrentTime(int current) {
            currentTime=current;
            // The reported current time is passed to the listener as the argument of onBuffering.
            listener.onBuffering(current);
        }

        @Override
        public final void onGetDuration(int totalTime) {
            duration=totalTime;
            // The reported duration is passed to the listener as the argument of onProgress.
            listener.onProgress(totalTime);
        }

        @Override
        public final void onError(int code) {
            super.onError(code);
            // Codes 101 and 150 mark the video as embed-restricted; every code, including these,
            // still reaches the listener.
            if (code == 101 || code == 150) {
                embedRestricted = true;
            }
            listener.onError(code);
        }

        @Override
        public final void onConnectionError() {
            super.onConnectionError();
            // Clearing both flags makes play() refuse until the page reports init again; the
            // listener receives code -1.
            pageReady = false;
            playerReady = false;
            embedRestricted = true;
            listener.onError(-1);
        }

        @Override
        public final void onReady() {
            super.onReady();
            playerReady=true;
        }

        @Override
        public final void onStateChange(int state) {
            super.onStateChange(state);
            playerState=state;
            // Any state change from the page clears an earlier embed-restricted mark before the
            // listener is told.
            embedRestricted=false;
            listener.onStateChanged(state);
        }
    }
}
