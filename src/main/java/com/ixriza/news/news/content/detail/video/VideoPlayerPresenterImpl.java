/*
 * Drives the video screen for a VideoPlayerView that must also be an Activity. attach keeps the
 * view, builds the immersive-mode helper around the margin view and registers a connectivity
 * receiver whose changes reach the player. setTitle and setUrl store the cover and video URLs that
 * setupPlayer then reads to build a TwitterVideoPlayer. Later calls forward lifecycle, fullscreen
 * and back-key events to that player or back to the view, and destroy unregisters the receiver.
 */
package com.ixriza.news.news.content.detail.video;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.ixriza.news.news.content.detail.video.VideoPlayerContract.VideoPlayerPresenter;
import com.ixriza.news.news.content.detail.video.VideoPlayerContract.VideoPlayerView;
import com.ixriza.news.news.content.video.helper.ImmersiveModeHelper;
import com.ixriza.news.news.content.video.helper.NetworkChangeReceiver;
import com.ixriza.news.news.content.video.helper.VideoController2;
import com.ixriza.news.news.content.video.twitter.TwitterVideoPlayer;

public final class VideoPlayerPresenterImpl implements VideoPlayerPresenter {
    private String url;
    private String title;
    private VideoPlayerView videoView;

    protected VideoController2 videoPlayerHelper;
    protected ImmersiveModeHelper fullscreenHelper;
    // 广播相关
    private NetworkChangeReceiver networkReceiver;

    /**
     * @param margin    压盖，比如全屏的时候隐藏导航栏等
     */
    @Override public final void attach(Object videoView, View margin) {
        // Both casts require the object passed in to implement VideoPlayerView and extend
        // Activity; otherwise a ClassCastException is thrown.
        this.videoView = (VideoPlayerView) videoView;
        fullscreenHelper = new ImmersiveModeHelper((Activity) this.videoView, margin);

        if (this.videoView == null) return;

        networkReceiver = new NetworkChangeReceiver(new NetworkChangeReceiver.NetworkChangeListener() {
            @Override public void onNetworkTypeChanged(int networkTypeWhenChanged) {
                // Network changes that arrive before setupPlayer has created the player are
                // dropped.
                if (videoPlayerHelper == null) return;
                videoPlayerHelper.onNetworkTypeChanged(networkTypeWhenChanged);
            }
        });
        ((Activity) this.videoView).registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override public final void setTitle(String title) {
        this.title = title;
    }

    @Override public final void setUrl(String url) {
        this.url = url;
    }

    @Override public final void setupPlayer(View videoPlayContainerView) {
        // Reads title and url, so setTitle and setUrl must be called first; the cover image is
        // loaded from title parsed as a URI.
        videoPlayerHelper = new TwitterVideoPlayer(videoPlayContainerView, videoView);
        videoPlayerHelper.coverView.setImageURIMeasure(Uri.parse(title));
        videoPlayerHelper.setVideo(url, 0);
        videoPlayerHelper.onRetry();
    }

    @Override public final void pause() {
        if (videoPlayerHelper == null) return;
        videoPlayerHelper.onPause();
        videoPlayerHelper.userPlayRequested = false;
    }

    @Override public final void resume() {
        if (videoPlayerHelper == null) return;
        videoPlayerHelper.onPlay();
        if (videoPlayerHelper.forceFullscreen) videoPlayerHelper.onRelease();
        // Pushes the connection type as it is now, so the resumed player starts from the current
        // network state.
        videoPlayerHelper.onNetworkTypeChanged(NetworkChangeReceiver.currentNetworkType());
    }

    @Override public final void destroy() {
        if (videoView != null && networkReceiver != null) {
            ((Activity) videoView).unregisterReceiver(networkReceiver);
        }
        if (videoPlayerHelper == null) return;
        videoPlayerHelper.disableOrientation();
    }

    @Override public final void setFullscreen(boolean fullscreen) {
        // Both fullscreen calls dereference videoView and so need attach to have run; the
        // presenter owns fullscreenHelper and lends it to the view.
        videoView.toggleFullscreen(fullscreenHelper, fullscreen);
    }

    @Override public final void setFullscreenOrientation(boolean fullscreen, int configOrientation) {
        videoView.applyFullscreen(fullscreenHelper, fullscreen, configOrientation);
    }

    @Override public final boolean onBackKey(int keyCode) {
        // Consumes the key only for Back while a player exists and is playing; onFinish is then
        // called instead of leaving the screen.
        if (keyCode != KeyEvent.KEYCODE_BACK || videoPlayerHelper == null || !videoPlayerHelper.isPlaying()) return false;
        videoPlayerHelper.onFinish();
        return true;
    }
}
