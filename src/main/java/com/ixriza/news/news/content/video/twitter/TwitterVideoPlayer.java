/*
 * Drives one video URL inside a given layout, using the VideoTextureView and the VideoControlView
 * found in it. setVideo registers the prepare, error, completion and info listeners, then opens
 * the URI on the texture view. Those listeners move the controls' buffering spinner, the cover
 * view, the status codes sent to playerCallback and the playback reporter. onReset, onRetry,
 * onPlay and onPause decide when to start or resume, using the position saved on pause, and
 * onOrientationStateChanged maps device orientation onto the control view's fullscreen state.
 */
package com.ixriza.news.news.content.video.twitter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.ixriza.news.R;
import com.ixriza.news.news.content.video.helper.OrientationHelper;
import com.ixriza.news.news.content.video.helper.VideoCallbacks;
import com.ixriza.news.news.content.video.helper.VideoController2;
import com.ixriza.news.news.content.video.helper.VideoPlaybackReporter;
import com.ixriza.news.news.content.video.twitter.internal.VideoControlView;
import com.ixriza.news.news.content.video.twitter.internal.VideoTextureView;

public final class TwitterVideoPlayer extends VideoController2 {

  /**
   * Position in ms saved by onPause and sought back to by onPlay; while it is 0, the first
   * rendered frame also sends status 1.
   */
  int resumePosition = 0;
  boolean pauseOnPrepare = false;
  VideoPlaybackReporter playbackReporter = null;
  /**
   * Set on the first MEDIA_INFO_VIDEO_RENDERING_START; after that, prepare callbacks and later
   * rendering-start events are ignored.
   */
  boolean hasRenderedFirstFrame;
  VideoTextureView videoView;
  VideoControlView controlView;

  public TwitterVideoPlayer(View view, VideoCallbacks.ControllerCallback callback) {
    super(view, callback);

    videoView = (VideoTextureView) view.findViewById(R.id.twitter_video_view);
    controlView = (VideoControlView) view.findViewById(R.id.twitter_video_controller);
    // This listener can veto the control view's play button: returning true from shouldPlayFor
    // stops the control view from toggling playback itself.
    controlView.controlListener = new VideoCallbacks.MediaStateCallback() {
      @Override public boolean shouldPlayFor(int state) {
        // On a mobile network, show the hint and pause instead of playing.
        if(isMobileNetwork()){
          // On a mobile network it shows the hint, records whether the video was playing as the
          // play intent, and pauses it if so.
          showNetworkHint(true);
          userPlayRequested = videoView.isPlaying();
          if(userPlayRequested){
            videoView.pause();
          }
          return true;
        }
        // On other networks it forwards the state (2 completed, 1 playing, 0 paused) and returns
        // false, so the control view pauses or starts playback itself.
        onPlayerStateChanged(state);
        return false;
      }

      @Override public void onVisibilityChanged(boolean visible) {
        // The control view calls this with true after starting and false after pausing, so
        // userPlayRequested tracks the user's last tap.
        userPlayRequested = visible;

        if (coverView.isShown()) {
          coverView.setVisibility(View.GONE);
        }
      }

      @Override public void onFullscreenChanged(boolean fullscreen) {
        if (playerCallback != null) {
          playerCallback.onLoadingChanged(fullscreen);
        }
      }

      @Override public void onStateChanged(boolean playing, int state) {
        if (playerCallback != null) {
          playerCallback.onPlayChanged(playing, state);
        }
      }

    };
  }
  @Override public void onFinish() {
    controlView.toggleFullscreen();
  }

  @Override public boolean isPlaying() {
    return controlView.fullscreen;
  }

  @Override public void setVideo(String url, int duration) {
    super.setVideo(url, duration);
    controlView.setDuration(duration);
    // showOnTop true puts the spinner over the controls and hides the play button and time bar
    // until an info event clears them.
    controlView.setBufferingState(true, true);

    try {
      // Set media controller
      videoView.setMediaController(controlView);
      videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {
          // Once a frame has rendered, a later prepare callback neither pauses nor reports the
          // load time again.
          if(hasRenderedFirstFrame){
            return;
          }
          // pauseOnPrepare is one-shot: it is cleared once the pause has been applied.
          if (pauseOnPrepare) {
            videoView.pause();
            pauseOnPrepare = false;
          }
          if (playbackReporter != null) {
            playbackReporter.reportVideoLoadDuration();
          }
        }
      });
      videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override public boolean onError(MediaPlayer mp, int what, int extra) {
          // The static hasError flag and status 3 are set only when a player callback exists, but
          // the error hint and the report happen either way.
          videoView.stopPlayback();
          if (playerCallback != null) {
            VideoPlaybackReporter.hasError = true;
            playerCallback.onPlayerStatusChanged(3);
          }
          showErrorHint(true);
          if (playbackReporter != null){
            playbackReporter.reportPlayError(false, what);
          }
          // Returning true marks the error as handled, so MediaPlayer does not also call the
          // completion listener.
          return true;
        }
      });
      videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {
          // On completion the play intent is cleared, the cover comes back, and setComplete makes
          // the next play tap restart from 0.
          userPlayRequested = false;
          if (playerCallback != null) {
            playerCallback.onDismiss();
          }
          if(!coverView.isShown()){
            coverView.setVisibility(View.VISIBLE);
          }
          controlView.setBufferingState(false, false);
          controlView.setCanFadeControls(true);
          controlView.setComplete(true);
        }
      });
      videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
        @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
          VideoControlView controls = controlView;
          // Buffering end and the first rendered frame hide the spinner and allow fading;
          // buffering start shows the spinner only while playing, and keeps the controls from
          // fading.
          if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            controls.canFadeControls = true;
            controls.setBufferingState(false, false);
          } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (controls.player.isPlaying()) {
              controls.canFadeControls = false;
              controls.setBufferingState(false, true);
            }
          } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            controls.setBufferingState(false, false);
            controls.canFadeControls = true;
          }
          // Only the first rendering-start event hides the cover and, when not resuming from a
          // saved position, sends status 1 to the callback.
          if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if(hasRenderedFirstFrame){
              return true;
            }
            hasRenderedFirstFrame = true;
            if (coverView.isShown()) {
              coverView.setVisibility(View.GONE);
            }
            if (playerCallback != null && resumePosition == 0) {
              playerCallback.onPlayerStatusChanged(1);
            }
          }
          return true;
        }
      });

      // Set video path
      Uri videoUri = Uri.parse(videoUrl);
      VideoTextureView textureView = videoView;
      // The URI and playback settings are written straight onto the texture view before openVideo:
      // no looping, so completion fires, and a pending seek of 0, so playback starts from the
      // beginning.
      textureView.videoUri = videoUri;
      textureView.looping = false;
      textureView.pendingSeekPosition = 0;
      textureView.openVideo();
      textureView.requestLayout();
      textureView.invalidate();
      videoView.requestFocus();
    } catch (Exception e) {
      // Failures while setting up playback are ignored.
    }
  }

  /**
   * When auto-play is allowed, both flags are set first because onPlay returns early unless
   * playPending is true. The network hint is then set from the current network type either way.
   */
  @Override public void onReset() {
    if (canAutoPlay()) {
      playPending = true;
      userPlayRequested = true;
      onPlay();
    } else {
      userPlayRequested = false;
    }
    showNetworkHint(isMobileNetwork());
  }

  /**
   * Resumes if a play was already pending, otherwise runs a full reset, then reports state 0 to
   * the base class.
   */
  @Override public void onRetry() {
    if (playPending) {
      onPlay();
    } else {
      onReset();
    }
    onPlayerStateChanged(0);
  }

  /**
   * Does nothing without a pending play or while the error hint is shown. For example, if onPause
   * saved 12000 ms and the player reports 0, it first seeks to 12000.
   */
  @Override public void onPlay() {
    if (!playPending) {
      return;
    }
    if (errorShown) {
      return;
    }
    if (resumePosition > 0 && resumePosition != videoView.getCurrentPosition()) {
      videoView.seekTo(resumePosition);
    }
    // Seeking happens even when playback does not start, so the position is correct for a later
    // start.
    if (userPlayRequested && canAutoPlay()) {
      videoView.start();
      controlView.requestProgressUpdate();
    }
    // Hide preview view after video playback starts
    if (coverView.getVisibility() != View.GONE && videoView.getCurrentPosition() != 0) {
      coverView.setVisibility(View.GONE);
    }
  }

  /**
   * Only a video that is actually playing saves its position and clears the play intent; a paused
   * video keeps the earlier saved position.
   */
  @Override public void onPause() {
    if (!videoView.isPlaying()) {
      return;
    }
    resumePosition = videoView.getCurrentPosition();
    videoView.pause();
    userPlayRequested = false;
    forceFullscreen = true;
  }

  @Override public void disableOrientation() {
    super.disableOrientation();
    // Disabling orientation handling also stops the video.
    videoView.stopPlayback();
  }

  @Override public void onRelease() {
    controlView.setBufferingState(false, false);
  }

  /**
   * Each orientation sets the fullscreen flag, and its number is forwarded as the reason through
   * onStateChanged to playerCallback.onPlayChanged; other states are ignored, as are all changes
   * while orientation handling is disabled.
   */
  @Override public void onOrientationStateChanged(int lastState, int newState) {
    if (!orientationEnabled) {
      return;
    }
    
    if (newState == OrientationHelper.OrientationValues.PORTRAIT) {
      controlView.setFullscreen(false, 1);
    } else if (newState == OrientationHelper.OrientationValues.REVERSE_PORTRAIT) {
      controlView.setFullscreen(false, 7);
    } else if (newState == OrientationHelper.OrientationValues.REVERSE_LANDSCAPE) {
      controlView.setFullscreen(true, 0);
    } else if (newState == OrientationHelper.OrientationValues.LANDSCAPE) {
      controlView.setFullscreen(true, 8);
    }
  }

}
