/*
 * Receives calls made by JavaScript inside a WebView page and turns each one into a PlayerMessage
 * pushed onto an RxJava Subject. Each annotated method pairs with one ON_ constant and passes its
 * argument, if it has one, as the boxed payload. Once registered under JS_INTERFACE_NAME, page
 * script reaches these methods through that global name. WebView invokes them on its own
 * background thread, so subscribers have to move to another thread themselves.
 */
package com.ixriza.news.news.content.video2.play.player.youtube;

import android.webkit.JavascriptInterface;

import io.reactivex.subjects.Subject;

class PlayerAPIBridge {

    /**
     * Page script must call the bridge by exactly this name; YouTubePlayer registers it with
     * addJavascriptInterface.
     */
    static final String JS_INTERFACE_NAME = "YTPlayerAPIBridge";
    /**
     * Message codes that PlayerEventHandler switches on; each must stay distinct.
     */
    static final int ON_READY = 1;
    static final int ON_STATE_CHANGE = 2;
    static final int ON_PLAYBACK_QUALITY_CHANGE = 3;
    static final int ON_PLAYBACK_RATE_CHANGE = 4;
    static final int ON_ERROR = 5;
    static final int ON_API_CHANGE = 6;
    static final int ON_GET_CURRENT_TIME = 7;
    static final int ON_GET_DURATION = 8;
    static final int ON_CONNECTION_ERROR = 9;
    static final int ON_PAGE_SCRIPT_INIT = 10;
    static final int ON_INITIALISE_PLAYER = 11;
    private Subject<PlayerMessage> mSubject;

    /**
     * A null subject is accepted; onMessage then drops every call.
     */
    public PlayerAPIBridge(Subject<PlayerMessage> mSubject) {
        this.mSubject = mSubject;
    }

    /**
     * Primitive arguments are boxed here (int to Integer, float to Float), and PlayerEventHandler
     * casts them back to those types.
     */
    private void onMessage(int what, Object payload) {
        if (mSubject == null) return;
        mSubject.onNext(new PlayerMessage(what, payload));
    }

    @JavascriptInterface
    public void initializePlayer() {
        onMessage(ON_INITIALISE_PLAYER, null);
    }

    @JavascriptInterface
    public void onReady() {
        onMessage(ON_READY, null);
    }

    @JavascriptInterface
    public void onStateChange(int state) {
        onMessage(ON_STATE_CHANGE, state);
    }

    @JavascriptInterface
    public void onPlaybackQualityChange(String quality) {
        onMessage(ON_PLAYBACK_QUALITY_CHANGE, quality);
    }

    @JavascriptInterface
    public void onPlaybackRateChange(float rate) {
        onMessage(ON_PLAYBACK_RATE_CHANGE, rate);
    }

    @JavascriptInterface
    public void onError(int errorCode) {
        onMessage(ON_ERROR, errorCode);
    }

    @JavascriptInterface
    public void onApiChange() {
        onMessage(ON_API_CHANGE, null);
    }

    @JavascriptInterface
    public void onGetCurrentTime(int currentTime) {
        onMessage(ON_GET_CURRENT_TIME, currentTime);
    }

    @JavascriptInterface
    public void onGetDuration(int duration) {
        onMessage(ON_GET_DURATION, duration);
    }

    @JavascriptInterface
    public void onConnectionError() {
        onMessage(ON_CONNECTION_ERROR, null);
    }

    @JavascriptInterface
    public void onPageScriptInit() {
        onMessage(ON_PAGE_SCRIPT_INIT, null);
    }
}
