/*
 * Consumes PlayerMessages and dispatches each one, by its code, to a hook method that does nothing
 * until a subclass overrides it. For codes that carry a payload, a null payload ends handling
 * before any hook runs. Quality, rate and API-change messages reach no hook, and codes not listed
 * fall through the switch with no effect. Each payload is cast back to the boxed type
 * PlayerAPIBridge put in.
 */
package com.ixriza.news.news.content.video2.play.player.youtube;

import io.reactivex.functions.Consumer;

class PlayerEventHandler implements Consumer<PlayerMessage> {

    @Override
    public final void accept(PlayerMessage msg) throws Exception {
        switch (msg.what) {
            case PlayerAPIBridge.ON_STATE_CHANGE:
                if (msg.payload == null) return;
                // Unboxes the Integer set by PlayerAPIBridge; a payload of any other type makes
                // accept throw ClassCastException.
                int state = (int) msg.payload;
                onStateChange(state);
                break;
            case PlayerAPIBridge.ON_PLAYBACK_QUALITY_CHANGE:
                if (msg.payload == null) return;
                break;
            case PlayerAPIBridge.ON_PLAYBACK_RATE_CHANGE:
                if (msg.payload == null) return;
                // The rate is unboxed but not passed to any hook.
                float speed = (float) msg.payload;
                break;
            case PlayerAPIBridge.ON_GET_CURRENT_TIME:
                if (msg.payload == null) return;
                int currentTime = (int) msg.payload;
                onGetCurrentTime(currentTime);
                break;
            case PlayerAPIBridge.ON_GET_DURATION:
                if (msg.payload == null) return;
                int duration = (int) msg.payload;
                onGetDuration(duration);
                break;
            case PlayerAPIBridge.ON_API_CHANGE:
                break;
            // Connection error, ready, page-script init and initialize messages carry no payload,
            // so they skip the null check.
            case PlayerAPIBridge.ON_CONNECTION_ERROR:
                onConnectionError();
                break;
            case PlayerAPIBridge.ON_READY:
                onReady();
                break;
            case PlayerAPIBridge.ON_ERROR:
                if (msg.payload == null) return;
                int code = (int) msg.payload;
                onError(code);
                break;
            case PlayerAPIBridge.ON_PAGE_SCRIPT_INIT:
                onPageScriptInit();
                break;
            case PlayerAPIBridge.ON_INITIALISE_PLAYER:
                initializePlayer();
                break;
        }
    }

    /**
     * Package-private no-op hooks; a subclass overrides only the events it cares about.
     */
    void onError(int code) {
    }

    void onReady() {
    }

    void onStateChange(int state) {
    }

    void onConnectionError() {
    }

    void onGetDuration(int duration) {
    }

    void onGetCurrentTime(int currentTime) {
    }

    void initializePlayer() {
    }

    void onPageScriptInit() {
    }

}
