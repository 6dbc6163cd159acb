/*
 * Runs one MediaPlayer at a time for this view. openVideo creates it once both videoUri and the
 * texture's Surface exist, usually from the surface-available callback, and prepares it in the
 * background. currentState follows the player through preparing, prepared, playing, paused,
 * completed and error. The control methods reach the player only in the states that
 * isInPlaybackState allows; otherwise they just record the request. When the surface is destroyed
 * the player is released, so a new surface reopens the video from the start, resuming playback if
 * playPending is still set.
 */
package com.ixriza.news.news.content.video.twitter.internal;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays videoUri with a MediaPlayer onto this TextureView, keeping the video's aspect ratio.
 * start, pause and seekTo given before the player is prepared are remembered and applied once it
 * is (playPending, pendingSeekPosition). The MediaPlayer listeners set here are called through.
 */
public class VideoTextureView extends TextureView implements VideoControlView.MediaPlayerControl {

    /**
     * Player states. Control calls reach the player only in PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Only openVideo reads this; setting it does not open anything, so openVideo must be called
     * after a change once the surface already exists.
     */
    public Uri videoUri;
    /**
     * Copied into the player in openVideo, so a change affects only the next player.
     */
    public boolean looping;
    /**
     * Milliseconds to seek to once prepared; 0 doubles as "no seek pending".
     */
    public int pendingSeekPosition;
    /** True once start was asked for; playback begins as soon as the player is prepared. */
    public boolean playPending;

    private int currentState = STATE_IDLE;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Video size in pixels reported by the player; while it is 0, onMeasure sizes the view like a
     * plain view.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * The last buffering percentage the player reported; openVideo resets it to 0 for each new
     * player.
     */
    private int bufferPercentage;

    private VideoControlView mediaController;
    /**
     * The caller's listeners, called from inside this view's own player listeners after its state
     * has been updated.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The surface listener opens the video as soon as the texture is ready.
        setSurfaceTextureListener(surfaceListener);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size for AT_MOST and EXACTLY, and the video size only when
        // the spec is UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares aspect ratios by cross-multiplying in long to avoid overflow, then shrinks
            // whichever side is too long. E.g. a 1920x1080 video in a 1080x1080 box: 1920*1080 >
            // 1080*1080, so height becomes 1080*1080/1920 = 607.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setMediaController(VideoControlView controller) {
        mediaController = controller;
        if (controller != null) {
            // The controller receives this view as its MediaPlayerControl, so it can call start,
            // pause, seekTo and the other control methods here.
            controller.setMediaPlayer(this);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    /**
     * Creates the player for videoUri once both the uri and the surface exist.
     */
    public void openVideo() {
        // A missing uri or surface is not an error: the surface callback calls this again when the
        // surface arrives.
        if (videoUri == null || surface == null) {
            return;
        }
        // Any earlier player is reset and released first, so the view never holds two players.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            // The internal listeners are set before prepareAsync, so the prepared or error
            // callback cannot be missed.
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), videoUri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            // A failure in any setup call goes through the same error path as player errors, so
            // the caller's onErrorListener sees it too.
            currentState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
        // Unlike release, this also drops a pending start, so a later reopen does not begin
        // playing.
        playPending = false;
    }

    /**
     * Frees the player but leaves playPending and pendingSeekPosition untouched, so the next
     * openVideo can still honour them.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
    }

    /**
     * False while preparing, because MediaPlayer rejects these calls in that state; the requests
     * are deferred instead.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Set even when the player is not ready, so preparedListener starts playback once
        // preparation finishes.
        playPending = true;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Cleared so that a player still preparing does not start by itself when it becomes ready.
        playPending = false;
    }

    @Override
    public void seekTo(int milliseconds) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(milliseconds);
            pendingSeekPosition = 0;
        } else {
            // Before preparation the position is only stored. E.g. seekTo(30000) while preparing
            // stores 30000; onPrepared then calls seekTo again, which reaches the player and sets
            // the pending value back to 0.
            pendingSeekPosition = milliseconds;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isStopped() {
        // An error also counts as stopped; PREPARING does not.
        return mediaPlayer == null || currentState == STATE_IDLE || currentState == STATE_ERROR;
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // -1 means the duration is not known yet because no prepared player exists.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The state is set before anything is called out, so the caller's onPrepared and the
            // seek and start below already see a ready player.
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (pendingSeekPosition != 0) {
                seekTo(pendingSeekPosition);
            }
            // A new video size changes what onMeasure returns, so a relayout is requested.
            if (videoWidth != 0 && videoHeight != 0) {
                requestLayout();
            }
            // If start was asked for earlier, playback begins now and the controls are shown;
            // otherwise the controller is only asked to update its progress display.
            if (playPending) {
                start();
                if (mediaController != null) {
                    mediaController.showControls();
                }
            } else if (mediaController != null) {
                mediaController.requestProgressUpdate();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                requestLayout();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // Completion clears playPending, so reopening on a new surface does not restart the
            // video by itself.
            playPending = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            playPending = false;
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private final SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // The MediaPlayer draws into this Surface, which wraps the view's texture.
            surface = new Surface(texture);
            openVideo();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
            release();
            // The player is freed together with the surface; returning true lets the TextureView
            // release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };
}
