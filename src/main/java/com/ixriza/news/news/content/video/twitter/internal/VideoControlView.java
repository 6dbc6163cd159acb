/*
 * Overlay for a video player: it inflates a control bar with a play button, loading spinner, time
 * labels, seek bar and fullscreen button. It drives a MediaPlayerControl and reports user actions
 * to controlListener, which can veto play and pause taps. A main-thread Handler runs three
 * messages: a progress refresh that repeats every 500 ms while the controls are visible and
 * playing, a fade that hides the controls after 3000 ms if fading is allowed, and a show. The
 * player must be set before taps, progress refreshes or updateTimeDisplay can act.
 */
package com.ixriza.news.news.content.video.twitter.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.VideoSeekBar;
import com.ixriza.news.news.content.video.helper.VideoCallbacks;

public class VideoControlView extends FrameLayout {

  private static final int MSG_UPDATE_PROGRESS = 1001;
  private static final int MSG_FADE_CONTROLS = 1002;
  private static final int MSG_SHOW_CONTROLS = 1003;

  /**
   * Most paths check this for null, but updateTimeDisplay uses it directly.
   */
  public MediaPlayerControl player;
  // Flag that indicates if controls can fade away.
  public boolean canFadeControls = false;

  private ImageView playButton;
  private ProgressBar loadingProgress;

  private TextView currentTimeText;
  private TextView durationText;
  private VideoSeekBar seekBar;

  private View timeBar;

  private ImageView fullscreenButton;
  /**
   * Selects the fullscreen icons, a larger time text size and a thicker seek bar in
   * updateLayoutForFullscreen.
   */
  public boolean fullscreen;

  // Mark if the player has completed playback.
  private boolean playbackCompleted;

  // Flag set while user is seeking
  boolean seeking = false;

  /**
   * Bound to the main looper, so every view update below runs on the UI thread whatever thread
   * posts the message.
   */
  @SuppressLint("HandlerLeak") final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      if (msg.what == MSG_UPDATE_PROGRESS) {
        if (player == null) return;
        // Labels are refreshed only when playback is not stopped and the user is not dragging,
        // and, for a VideoTextureView, only while its playPending is true.
        if (!player.isStopped() && !seeking && (!(player instanceof VideoTextureView) || ((VideoTextureView)player).playPending)) {
          int duration = player.getDuration();
          int currentTime = player.getCurrentPosition();
          player.getBufferPercentage();
          // A duration of -1 together with a position of 0 means nothing is known yet, so the
          // labels are left alone.
          if (duration != -1 || currentTime != 0) {
            setDuration(duration);
            setCurrentTime(currentTime);
            updateSeekProgress(currentTime, duration);
          }
        }
        updatePlayButton();
        // Reposting only while the controls are visible and playing lets the loop end by itself;
        // requestProgressUpdate starts it again.
        if (isControlsVisible() && player.isPlaying()) {
          msg = obtainMessage(MSG_UPDATE_PROGRESS);
          sendMessageDelayed(msg, 500);
        }
      } else if (msg.what == MSG_FADE_CONTROLS) {
        if (canFadeControls) {
          hideControls();
        }
      } else if (msg.what == MSG_SHOW_CONTROLS) {
        showControls();
      }
    }
  };

  /**
   * Positions and durations are in ms; the progress code treats a duration of -1 as unknown.
   */
  public interface MediaPlayerControl {
    void start();
    void seekTo(int milliseconds);
    void pause();
    boolean isPlaying();
    boolean isStopped();
    int getBufferPercentage();
    int getCurrentPosition();
    int getDuration();
  }

  public VideoCallbacks.MediaStateCallback controlListener;

  public VideoControlView(Context context) {
    super(context);
  }

  public VideoControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setMediaPlayer(MediaPlayerControl player) {
    this.player = player;
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The bar's layout is inflated into this view after its own children, so the findViewById
    // lookups below resolve inside it.
    LayoutInflater.from(getContext()).inflate(R.layout.video_player_controls_bar_twitter, this);

    fullscreenButton = (ImageView) findViewById(R.id.iv_video_fullscreen);
    fullscreenButton.setOnClickListener(clickListener);

    playButton = (ImageView) findViewById(R.id.play_button);
    loadingProgress = (ProgressBar) findViewById(R.id.progress);
    timeBar = findViewById(R.id.layout_time_bar);
    currentTimeText = (TextView) findViewById(R.id.tv_video_current_time);
    durationText = (TextView) findViewById(R.id.tv_video_duration);
    currentTimeText.setTypeface(null);
    durationText.setTypeface(null);
    seekBar = (VideoSeekBar) findViewById(R.id.seekbar_video);
    // A max of 1000 makes seek progress a per-mille value of the duration.
    seekBar.setMax(1000);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        // While dragging, only the time label follows the thumb, and the real seek waits for
        // release; for example, a 90000 ms video at progress 250 shows 22500.
        long newPosition = (player != null ? player.getDuration() : 0L) * progress / 1000L;
        setCurrentTime((int) newPosition);
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        // Cancelling the pending fade keeps the controls on screen while the user drags.
        handler.removeMessages(MSG_FADE_CONTROLS);
        requestProgressUpdate();
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        int progress = seekBar.getProgress();
        if (player != null) {
          // Casting to long before multiplying keeps the product from overflowing int; for
          // example, 3,000,000 ms times 1000 exceeds Integer.MAX_VALUE.
          long newPosition = (long) player.getDuration() * progress / 1000L;
          player.seekTo((int) newPosition);
        }
        requestProgressUpdate();
      }
    });
    playButton.setOnClickListener(clickListener);
    setDuration(0);
    setCurrentTime(0);
    updateSeekProgress(0, 0);
  }

  final public void updateTimeDisplay(int currentTime) {
    // While the user is dragging, the thumb is left where the finger put it.
    if (seeking) return;

    int duration = player.getDuration();
    player.getBufferPercentage();
    if (duration == -1 && currentTime == 0) {
      return;
    }
    setDuration(duration);
    setCurrentTime(currentTime);
    updateSeekProgress(currentTime, duration);
  }

  public void setDuration(int duration) {
    durationText.setText(TimeFormatter.format(duration));
  }

  void setCurrentTime(int duration) {
    currentTimeText.setText(TimeFormatter.format(duration));
  }

  final void updateSeekProgress(int currentTime, int duration) {
    // For example, 30000 ms of 120000 gives 250; a zero or negative duration gives 0.
    long progressValue = duration > 0 ? ((long) 1000 * (long) currentTime) / duration : 0;
    seekBar.setProgress((int) progressValue);
  }

  final void updatePlayButton() {
    if (player == null) return;
    // Shows the pause icon while playing and the play icon otherwise, each in its fullscreen or
    // normal version.
    if (player.isPlaying()) {
      playButton.setImageResource(fullscreen ? R.drawable.content_video_pause_fullscreen : R.drawable.content_video_pause);
      return;
    }
    int currentPos = player.getCurrentPosition();
    int endDiff = 500;
    int remainTime = player.getDuration() - endDiff;
    remainTime = Math.max(remainTime, 0);
    if (currentPos > remainTime) {
      playButton.setImageResource(fullscreen ? R.drawable.content_video_play_fullscreen : R.drawable.content_video_play);
    } else {
      playButton.setImageResource(fullscreen ? R.drawable.content_video_play_fullscreen : R.drawable.content_video_play);
    }
  }

  public final void hideControls() {
    // Stops the progress loop and any pending fade; the spinner's visibility is left as it is.
    handler.removeMessages(MSG_UPDATE_PROGRESS);
    handler.removeMessages(MSG_FADE_CONTROLS);
    timeBar.setVisibility(GONE);
    playButton.setVisibility(GONE);
  }

  public final void showControls() {
    requestProgressUpdate();
    handler.removeMessages(MSG_FADE_CONTROLS);
    handler.removeMessages(MSG_SHOW_CONTROLS);
    // Each call pushes the auto-hide back to a full 3000 ms.
    handler.sendEmptyMessageDelayed(MSG_FADE_CONTROLS, 3000);
    // Don't show pause button when loading spinner is visible
    if (loadingProgress.isShown()) {
      timeBar.setVisibility(VISIBLE);
      return;
    }
    timeBar.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.VISIBLE);
  }

  public final void setBufferingState(boolean showOnTop, boolean isBuffering) {
    // The on-top case changes only visibilities and leaves any pending handler messages in place.
    if (showOnTop) {
      loadingProgress.setVisibility(VISIBLE);
      playButton.setVisibility(INVISIBLE);
      timeBar.setVisibility(INVISIBLE);
      return;
    }
    // Pending fade and show messages are dropped so an old timer cannot hide or show the controls
    // during the change.
    handler.removeMessages(MSG_FADE_CONTROLS);
    handler.removeMessages(MSG_SHOW_CONTROLS);
    loadingProgress.setVisibility(isBuffering ? VISIBLE : INVISIBLE);
    if (isBuffering) {
      playButton.setVisibility(INVISIBLE);
      return;
    }
    playButton.setVisibility(VISIBLE);
    timeBar.setVisibility(VISIBLE);
    requestProgressUpdate();
    handler.removeMessages(MSG_FADE_CONTROLS);
    handler.sendEmptyMessageDelayed(MSG_FADE_CONTROLS, 3000);
  }

  public final boolean isControlsVisible() {
    // Visibility is judged by the time bar alone.
    return timeBar.getVisibility() == VISIBLE;
  }

  public final void requestProgressUpdate() {
    handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {
    public void onClick(final View v) {
      // Ignores taps on invisible views, such as the play button hidden while buffering.
      if (v.getVisibility() == View.INVISIBLE) return;

      switch (v.getId()) {
        case R.id.iv_video_fullscreen:          
          toggleFullscreen();
          break;
        case R.id.play_button:
          if (player != null) {
            boolean isPlaying = player.isPlaying();
            // 2: completed, 1: playing, 0: paused
            int playState =
                playbackCompleted ? 2 : isPlaying ? 1 : 0;
            // If controlListener returns true, it has taken over the tap, and the icons and
            // controls are not refreshed either.
            boolean block = controlListener != null && controlListener.shouldPlayFor(playState);
            if (!block) {
              if (isPlaying) {
                player.pause();
                if (controlListener != null) {
                  controlListener.onVisibilityChanged(false);
                }
              } else {
                if (playbackCompleted // Playback completed.
                    || (player.getCurrentPosition() >= player.getDuration() - 1)) {  // Or the position has reached the end.
                  updateTimeDisplay(0);
                  player.seekTo(0);
                  playbackCompleted = false;
                }
                player.start();
                if (controlListener != null) {
                  controlListener.onVisibilityChanged(true);
                }
              }
              showControls();
              updatePlayButton();
            }
          }
          break;
      }
    }
  };

  public final void toggleFullscreen() {
    // Without a player, the fullscreen state does not change.
    if (player == null) {
      return;
    }
    fullscreen = !fullscreen;
    updateLayoutForFullscreen();
    if (controlListener != null) {
      controlListener.onFullscreenChanged(fullscreen);
    }
  }

  public final void setFullscreen(boolean newFullscreen, int reason) {
    if (player == null) {
      return;
    }
    fullscreen = newFullscreen;
    updateLayoutForFullscreen();
    if (controlListener != null) {
      // Unlike toggleFullscreen, this reports through onStateChanged and passes the caller's
      // reason code.
      controlListener.onStateChanged(newFullscreen, reason);
    }
  }

  public final void toggleControls() {
    // Tapping does nothing while fading is disallowed, for example while buffering with the video
    // playing.
    if (!canFadeControls) {
      return;
    }
    if (isControlsVisible()) {
      hideControls();
    } else {
      // Showing goes through setBufferingState(false, false), which also restarts progress updates
      // and schedules the 3000 ms fade.
      setBufferingState(false, false);
    }
  }

  private void updateLayoutForFullscreen() {
    updatePlayButton();
    DisplayMetrics dm = getResources().getDisplayMetrics();
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    // The long-to-short screen side ratio scales the time text in fullscreen; for example,
    // 1920x1080 gives about 1.78, so 12 px becomes about 21.3 px.
    float designRatio = (float) (Math.max(screenWidth, screenHeight) * 1.0f) / (float) (Math.min(screenWidth, screenHeight));
    float timeTextSize = getResources().getDimensionPixelSize(R.dimen.news_content_video_control_time_text);
    if (fullscreen) {
      timeTextSize *= designRatio;
    }
    currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
    durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);

    Drawable thumb = seekBar.getResources().getDrawable(fullscreen ? R.drawable.content_video_seekbar_thumb_fullscreen : R.drawable.content_video_seekbar_thumb);
    Drawable progressDrawable = seekBar.getResources().getDrawable(fullscreen ? R.drawable.video_seekbar_fullscreen : R.drawable.video_seekbar);
    int progressHeight = fullscreen ? DeviceUtils.dp2px(getContext(), 4.0f) : DeviceUtils.dp2px(getContext(), 2.0f);
    seekBar.setMaxProgressBarHeight(progressHeight);

    seekBar.setThumb(thumb);
    seekBar.setProgressDrawable(progressDrawable);

    fullscreenButton.setImageResource(fullscreen ? R.drawable.content_video_exit_fullscreen : R.drawable.content_video_enter_fullscreen);
  }

  public void setCanFadeControls(boolean flag) {
    this.canFadeControls = flag;
  }

  /**
   * While true, the next play tap seeks to 0 before starting.
   */
  public void setComplete(boolean complete){
    this.playbackCompleted = complete;
  }

}
