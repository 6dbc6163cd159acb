/*
 * Controls one active PlayerApi and its controller view: starting, pausing and resuming playback,
 * and moving the player between its inline container and the activity's content view for
 * fullscreen. While playing, a 500 ms timer polls the position into the controls and
 * progressListener. The constructor registers a connectivity receiver on the activity and enables
 * an orientation helper, and both react only while the player view has a parent. The two inner
 * player listeners turn player events into controller updates and PlayListener callbacks, each
 * gated by its own isActive flag. ControlPanelListener maps controller taps onto the same methods.
 */
package com.ixriza.news.news.content.video2.play;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.ixriza.news.news.content.video.article.VideoArticleInfo;
import com.ixriza.news.news.content.video.helper.NetworkChangeReceiver;
import com.ixriza.news.news.content.video.helper.OrientationHelper;
import com.ixriza.news.news.content.video2.play.controller.ControllerHost;
import com.ixriza.news.news.content.video2.play.controller.ControllerView;
import com.ixriza.news.news.content.video2.play.listener.ControlPanelBase;
import com.ixriza.news.news.content.video2.play.listener.PlayerListener;
import com.ixriza.news.news.content.video2.play.listener.SeekRequestListener;
import com.ixriza.news.news.content.video2.play.listener.VideoListenerAdapter;
import com.ixriza.news.news.content.video2.play.player.PlayerApi;
import com.ixriza.news.news.content.video2.play.player.TextureVideoPlayer;
import com.ixriza.news.news.content.video2.play.player.YoutubePlayer;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class VideoPlayManager {
    /**
     * Outward callbacks for the screen; each use checks for null.
     */
    public PlayListener playListener;

    public PlayerEventAdapter playerEventAdapter;
    public PlayerEventHandler internalListener;
    public SeekRequestListener progressListener;

    public VideoArticleInfo currentVideo;
    public PlayerApi currentPlayer;
    public PlayerApi primaryPlayer;
    public PlayerApi secondaryPlayer;

    public ControllerHost defaultControls;
    /**
     * Starts as defaultControls; every control update goes through this field.
     */
    public ControllerHost controls;
    public String videoTitle;
    public ViewGroup containerView;

    public Context context;

    public NetworkChangeReceiver connectivityReceiver;
    public OrientationHelper orientationHelper;

    /**
     * hasNotifiedStart lets the first playing state send onPlayComplete once. hasStarted records
     * that prepare was requested, so later starts resume instead of preparing again.
     */
    public boolean hasNotifiedStart;
    public boolean hasStarted;

    /**
     * True only between startProgressTimer and stopProgressTimer; onBuffering ignores positions
     * while it is false.
     */
    boolean progressTimerActive;

    private io.reactivex.disposables.Disposable progressSubscription;

    /**
     * Set by the start button. Once set, a switch to network type 2 no longer pauses playback.
     */
    public boolean userInteracted;
    public boolean isFullscreen;

    public VideoPlayManager(Context context) {
        this.context = context;

        playerEventAdapter = new PlayerEventAdapter();
        internalListener = new PlayerEventHandler();

        defaultControls = new ControllerView(context);
        controls = defaultControls;

        connectivityReceiver = new NetworkChangeReceiver(new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkTypeChanged(int networkType) {
                // Events are ignored while no player view is attached to a parent.
                if (getPlayerView() == null || getPlayerView().getParent() == null) {
                    return;
                }

                switch (networkType) {
                    case 0:
                        return;

                    case 1:
                        controls.setNetworkHintVisible(false);
                        // Resumes only if playback was started and the player is not still
                        // preparing; otherwise it prepares again.
                        if (hasStarted && !(currentPlayer != null && currentPlayer.isPreparing())) {
                            resumePlayback();
                        } else {
                            hasStarted = true;
                            startPlayback();
                        }

                        break;

                    case 2:
                        // Type 2 pauses playback and shows the network hint unless the user
                        // started playback themselves.
                        if (!userInteracted) {
                            pausePlayback();
                            controls.setNetworkHintVisible(true);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        // Registered on the activity, so it must be unregistered when the screen is destroyed.
        ActivityUtils.getActivity(this.context).registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // The field is still null during construction, so only the context check decides this.
        if (orientationHelper == null && this.context != null) {
            orientationHelper = new OrientationHelper(this.context);
            orientationHelper.listener = new OrientationHelper.OrientationListener() {
                @Override
                public void onOrientationStateChanged(int state, int oldState) {
                    if (getPlayerView() == null || getPlayerView().getParent() == null) {
                        return;
                    }

                    // Landscape or reverse landscape enters fullscreen, and any other state leaves
                    // it. The isFullscreen checks stop repeated calls for the same state.
                    if (state != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            && state != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        if (isFullscreen) {
                            exitFullscreen();
                        }
                    } else if (!isFullscreen) {
                        enterFullscreen();
                    }
                }
            };
            orientationHelper.enable();
        }
    }

    /**
     * Prepares from the saved current time in containerView; a set currentVideo implies a set
     * currentPlayer.
     */
    public void startPlayback() {
        if (currentVideo == null) {
            return;
        }

        currentPlayer.prepare(currentVideo.getVideoId(), currentVideo.getVideoCurrentTime(), containerView);
    }

    /**
     * Restarting the timer keeps the progress bar moving after a pause.
     */
    final void resumePlayback() {
        if (currentPlayer == null) {
            return;
        }

        currentPlayer.start();
        controls.showPlayingState();
        startProgressTimer();
    }

    public void pausePlayback() {
        if (currentPlayer == null) {
            return;
        }

        // Stopping the timer prevents position polls while paused.
        currentPlayer.pause();
        controls.showPausedState();
        stopProgressTimer();
    }

    /**
     * These getters return 0 or false when no player is set, so the timer and listeners can call
     * them freely.
     */
    public int getDuration() {
        if (currentPlayer == null) {
            return 0;
        }

        return currentPlayer.getDuration();
    }

    public int getCurrentPosition() {
        if (currentPlayer == null) {
            return 0;
        }

        return currentPlayer.getPosition();
    }

    public boolean isPlaying() {
        if (currentPlayer == null) {
            return false;
        }

        return currentPlayer.isPlaying();
    }

    public void showControls() {
        controls.setErrorHintVisible(true);
    }

    public View getPlayerView() {
        if (currentPlayer == null) {
            return null;
        }
        return currentPlayer.getView();
    }

    /**
     * The player is attached first. The controller view is then moved only if it is not already in
     * this container, because a view with a parent cannot be added to another ViewGroup.
     */
    public void attachTo(ViewGroup container) {
        if (container == null || currentPlayer == null) {
            return;
        }

        currentPlayer.attachTo(container);

        final View controllerView = controls.getControllerView();
        if (container != controllerView.getParent()) {
            detachFromParent(controllerView);
            container.addView(controllerView);
        }
    }

    public static void detachFromParent(View child) {
        if (child != null && child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    /**
     * Notifies the listener, then asks the player to resume after reattachment and forces
     * portrait. It moves the player back to containerView and restores the action bar, window
     * flags and system UI. Orientation events that follow are ignored because isFullscreen is
     * already false.
     */
    public void exitFullscreen() {
        if (playListener != null) {
            playListener.onFullscreenChanged(false);
        }

        if (currentPlayer != null) {
            currentPlayer.setResumePending();
        }

        isFullscreen = false;
        ActivityUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        attachTo(containerView);
        android.support.v7.app.ActionBar actionBar = ActivityUtils.getCompatActivity(context).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
            actionBar.show();
        }

        ActivityUtils.getActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        containerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        controls.setFullscreen(false);
    }

    final void startProgressTimer() {
        // Disposing any earlier subscription keeps a single 500 ms poll running.
        stopProgressTimer();

        progressTimerActive = true;
        progressSubscription = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        // For YouTube players, the position is read but neither the controls nor
                        // the listener receive it.
                        if (currentPlayer instanceof YoutubePlayer) {
                            getCurrentPosition();
                            return;
                        }

                        controls.setProgress(getCurrentPosition());

                        if (progressListener != null) {
                            SeekRequestListener listener = progressListener;
                            getDuration();
                            listener.onSeekRequest(getCurrentPosition());
                        }
                    }
                });
    }

    public void stopProgressTimer() {
        progressTimerActive = false;
        // Safe to call repeatedly; an already disposed subscription is skipped.
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            progressSubscription.dispose();
        }
    }

    /**
     * Mirrors exitFullscreen: landscape, player moved into the activity's content view, and the
     * action bar hidden. Immersive sticky is added only from KitKat on, where that flag exists.
     */
    private void enterFullscreen() {
        if (playListener != null) {
            playListener.onFullscreenChanged(true);
        }

        if (currentPlayer != null) {
            currentPlayer.setResumePending();
        }

        isFullscreen = true;
        ActivityUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        attachTo((ViewGroup) ActivityUtils.getActivity(context).getWindow().getDecorView().findViewById(android.R.id.content));

        android.support.v7.app.ActionBar actionBar = ActivityUtils.getCompatActivity(context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
            actionBar.hide();
        }

        ActivityUtils.getActivity(context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int systemUiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        containerView.setSystemUiVisibility(systemUiVisibility);

        controls.setFullscreen(true);
    }

    /**
     * Maps controller taps onto playback methods of the enclosing manager.
     */
    public final class ControlPanelListener extends ControlPanelBase {
        @Override
        public void onPlayClicked() {
            resumePlayback();
        }

        @Override
        public void onPauseClicked() {
            pausePlayback();
        }

        @Override
        public void onFullscreenClicked(boolean fullscreen) {
            if (fullscreen) {
                enterFullscreen();
            } else {
                exitFullscreen();
            }
        }

        @Override
        public void onSeekStart() {
            // Polling stops while the thumb is dragged so it is not overwritten.
            stopProgressTimer();
        }

        @Override
        public void onSeekFinished(SeekBar progress) {
            int position = progress.getProgress();
            if (currentPlayer != null) {
                currentPlayer.seekToProgress(position);
            }

            // A texture player restarts polling at once. Other players show buffering, and polling
            // resumes when their playing state or buffering-end event arrives.
            if (currentPlayer instanceof TextureVideoPlayer) {
                startProgressTimer();
            } else {
                controls.showBuffering();
            }
        }

        @Override
        public void onStartClicked() {
            super.onStartClicked();

            if (currentPlayer == null) {
                return;
            }

            // A tap marks user interaction; the first tap prepares playback, and later taps
            // resume.
            userInteracted = true;
            if (hasStarted) {
                resumePlayback();
            } else {
                hasStarted = true;
                startPlayback();
            }
        }

        @Override
        public void onRetryClicked() {
            super.onRetryClicked();

            if (playListener != null) {
                // Asks the screen to reload the current video by id; the feed answers by posting
                // the content event again. currentVideo must be set here.
                playListener.onSeekTo(currentVideo.getId());
            }

            controls.setLoading(true);
        }
    }

    public interface PlayListener {
        void onPlayStart();
        void onPlayEnd();
        void onEpisodeSelected(VideoArticleInfo videoInfo, String videoTitle, boolean fromCover);
        void onPlayComplete();
        void onPlayError(boolean onVideo, int code, boolean hintShowed);
        void onFullscreenChanged(boolean isFullscreen);
        void onSeekTo(long contentId);
    }

    /**
     * Listener for players that report numeric states; every method does nothing while isActive is
     * false.
     */
    public final class PlayerEventHandler implements PlayerListener {
        public boolean isActive;

        private PlayerEventHandler() {
        }

        @Override
        public void onReady() {
            if (!isActive) {
                return;
            }

            controls.setLoading(false);
            controls.setErrorHintVisible(true);
        }

        @Override
        public void onStateChanged(int playerState) {
            if (!isActive) {
                return;
            }

            switch (playerState) {
                // unstarted
                case -1:
                    return;

                // ended
                case 0:
                    // On end, it stops polling, shows paused, raises onPlayRequest, leaves
                    // fullscreen and reports play end.
                    stopProgressTimer();
                    controls.showPausedState();

                    if (progressListener != null) {
                        progressListener.onPlayRequest();
                    }

                    if (isFullscreen) {
                        exitFullscreen();
                    }

                    if (playListener != null) {
                        playListener.onPlayEnd();
                    }
                    break;

                // playing
                case 1:
                    controls.setLoading(false);
                    controls.showPlayingState();
                    controls.showControls(true);
                    startProgressTimer();

                    if (playListener != null) {
                        // hasNotifiedStart limits onPlayComplete to the first playing state;
                        // onPlayStart fires on every one.
                        if (!hasNotifiedStart) {
                            hasNotifiedStart = true;
                            playListener.onPlayComplete();
                        }
                        playListener.onPlayStart();
                    }
                    break;

                // paused
                case 2:
                    controls.showPausedState();
                    stopProgressTimer();
                    if (playListener != null) {
                        playListener.onPlayEnd();
                    }
                    break;

                // buffering
                case 3:
                    controls.showBuffering();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onError(int errorCode) {
            if (!isActive) {
                return;
            }

            controls.setLoading(false);
            controls.setErrorHintVisible(true);
            if (playListener != null) {
                // Errors from this listener are reported with onVideo false; the other adapter
                // passes true.
                playListener.onPlayError(false, errorCode, true);
            }
        }

        @Override
        public void onProgress(int cacheProgress) {
            if (!isActive) {
                return;
            }

            // The value from onProgress is passed to setDuration.
            controls.setDuration(cacheProgress);
        }

        @Override
        public void onBuffering(int position) {
            // Positions are forwarded only while the progress timer is active, that is, while
            // playback is running.
            if (!isActive || !progressTimerActive) {
                return;
            }

            controls.setProgress(position);

            if (progressListener != null) {
                SeekRequestListener listener = progressListener;
                getDuration();
                listener.onSeekRequest(position);
            }
        }
    }

    /**
     * Listener for MediaPlayer-style events. The base implementation is always called, and its
     * results are returned for error and info codes.
     */
    public final class PlayerEventAdapter extends VideoListenerAdapter {
        public boolean isActive;

        private PlayerEventAdapter() {
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();

            if (!isActive) {
                return;
            }

            controls.showPlayingState();
            controls.setLoading(false);
            controls.setDuration(getDuration());
            startProgressTimer();
        }

        @Override
        public boolean onVideoError(int code, int message) {
            // Only the controller update is gated by isActive; the error still reaches
            // playListener.
            if (isActive) {
                controls.setLoading(false);
                controls.setErrorHintVisible(true);
            }

            if (playListener != null) {
                playListener.onPlayError(true, code, true);
            }

            return super.onVideoError(code, message);
        }

        @Override
        public void onVideoStop() {
            super.onVideoStop();

            if (!isActive) {
                return;
            }
            stopProgressTimer();
            controls.showPausedState();

            if (progressListener != null) {
                progressListener.onPlayRequest();
            }

            if (isFullscreen) {
                exitFullscreen();
            }
        }

        @Override
        public void onSeek(int action) {
            super.onSeek(action);
            if (!isActive || playListener == null) {
                return;
            }

            // Seek actions 2 to 5 map to episode selected (always fromCover true), play complete,
            // play start and play end; other values are ignored.
            switch (action) {
                case 2:
                    playListener.onEpisodeSelected(currentVideo, videoTitle, true);
                    break;

                case 3:
                    playListener.onPlayComplete();
                    break;

                case 4:
                    playListener.onPlayStart();
                    break;

                case 5:
                    playListener.onPlayEnd();
                    break;

                default:
                    break;
            }
        }

        @Override
        public boolean onVideoInfo(int code, int message) {
            if (!isActive) {
                return super.onVideoInfo(code, message);
            }

            switch (code) {
                // buffer start.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // Polling pauses during buffering. At buffer end, the play or pause state is
                    // shown again from isPlaying and polling restarts.
                    controls.showBuffering();
                    stopProgressTimer();
                    break;

                // buffer end.
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (isPlaying()) {
                        controls.showPlayingState();
                    } else {
                        controls.showPausedState();
                    }
                    controls.showControls(true);
                    startProgressTimer();
                    break;

                default:
                    break;
            }

            return super.onVideoInfo(code, message);
        }
    }
}
