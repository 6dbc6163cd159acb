/*
 * Groups three callback interfaces for video playback. Interfaces nested in an interface are
 * implicitly public and static.
 */
package com.ixriza.news.news.content.video.helper;

public interface VideoCallbacks {

    /**
     * Implemented by the object passed to VideoController2. That class also casts it to Context
     * and sends status codes 1 and 3 through onPlayerStatusChanged.
     */
    interface ControllerCallback {

        void onDismiss();

        void onPlayChanged(boolean playing, int state);

        void onLoadingChanged(boolean loading);

        void onPlayerStatusChanged(int status);

    }

    interface PlaybackCallback {

        void onPlay();

        void onPause();

        void onFinish();

        void onRetry();

        void onReset();

        boolean isPlaying();

    }

    interface MediaStateCallback {

        void onStateChanged(boolean playing, int playerType);

        void onFullscreenChanged(boolean fullscreen);

        void onVisibilityChanged(boolean visible);

        boolean shouldPlayFor(int networkType);

    }

}
