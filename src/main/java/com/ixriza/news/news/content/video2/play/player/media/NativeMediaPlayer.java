/*
 * Wraps an Android MediaPlayer in its own integer state machine that tracks the platform player's
 * lifecycle, so calls made in a state where they do not apply are ignored or answered with 0.
 * setDataSource resets the player, sets the source and starts asynchronous preparation. onPrepared
 * then moves to PREPARED and tells the listener, after which start, pause and seekTo take effect.
 * Positions and durations cross the PlayerControl interface in whole seconds and are converted to
 * and from the platform's milliseconds. Every state change goes through setState, which reports
 * each new state to the listener, and the constructor registers this object for seven kinds of
 * platform callbacks.
 */
package com.ixriza.news.news.content.video2.play.player.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.ixriza.news.news.content.video2.play.listener.VideoListener;
import com.ixriza.news.news.content.video2.play.listener.VideoListenerAdapter;

import java.io.IOException;

public final class NativeMediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
                                                                                                                                                                                                              MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, PlayerControl {
    /**
     * Starts at IDLE to match a freshly constructed MediaPlayer; only setState writes it
     * afterwards.
     */
    private int                      state          = IDLE;
    /**
     * Duration in whole seconds, read lazily by getDuration; 0 means not read yet, and reset
     * clears it for the next source.
     */
    private int                      videoDuration;
    private MediaPlayer              mediaPlayer    = new MediaPlayer();
    private VideoListener            listener;
    /**
     * State codes 0 to 9; getState hands them out unchanged, so callers compare against these
     * values.
     */
    private static final int         IDLE           = 0;
    private static final int         INITIALIZE     = 1;
    private static final int         PREPARING      = 2;
    private static final int         PREPARED       = 3;
    private static final int         STARTED        = 4;
    private static final int         PAUSED         = 5;
    private static final int         STOPPED        = 6;
    private static final int         PLAYBACK_COMPLETED = 7;
    private static final int         END                = 8;
    private static final int         ERROR          = 9;

    /**
     * A null listener is replaced by a VideoListenerAdapter, so callbacks and setState can call
     * the listener without null checks.
     */
    public NativeMediaPlayer(VideoListener listener) {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        // On API 21 and up the music content type is set through AudioAttributes; older releases
        // only take a stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        if (listener == null) {
            this.listener = new VideoListenerAdapter();
        } else {
            this.listener = listener;
        }
    }

    /**
     * reset() leaves state at IDLE, so both branches below run and the call ends in PREPARING.
     * Returning true means only that prepareAsync was issued; the outcome arrives later in
     * onPrepared or onError. Only IOException is caught, and it yields false with state left at
     * INITIALIZE.
     */
    @Override
    public final boolean setDataSource(Context context, String videoUrl) {
        reset();
        try {
            Uri uri = Uri.parse(videoUrl);
            if (state == IDLE) {
                setState(INITIALIZE);
                mediaPlayer.setDataSource(context, uri);
                new StringBuilder("setDataSource: ").append(state);
            }
            // The branch above has just set INITIALIZE, so this condition holds and preparation
            // always starts here.
            if (state == STOPPED || state == INITIALIZE) {
                setState(PREPARING);
                // Asynchronous; state stays PREPARING, which isInvalidState rejects, until
                // onPrepared runs.
                mediaPlayer.prepareAsync();
                new StringBuilder("prepareAsync: ").append(state);
            }
            return true;
        } catch (IOException e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final void start() {
        // A call from IDLE, INITIALIZE, PREPARING, STOPPED, END or ERROR, for example while still
        // preparing, is silently dropped.
        if (state != PREPARED && state != STARTED && state != PAUSED && state != PLAYBACK_COMPLETED) {
            return;
        }
        // State changes before the platform call, so the listener hears STARTED before playback
        // begins.
        setState(STARTED);
        mediaPlayer.start();
        new StringBuilder("start: ").append(state);
    }

    @Override
    public final void pause() {
        // Pausing is accepted only once playback has started, been paused or completed; PREPARED
        // alone is refused.
        if (state != STARTED && state != PAUSED && state != PLAYBACK_COMPLETED) {
            return;
        }
        setState(PAUSED);
        mediaPlayer.pause();
        new StringBuilder("pause: ").append(state);
    }

    @Override
    public final boolean isPlaying() {
        // Returns false rather than querying the platform player while PREPARING, after release
        // (END) or after ERROR.
        if (isInvalidState()) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    @Override
    public final void seekTo(int position) {
        // Takes seconds and passes milliseconds to the platform: seekTo(90) seeks to 90000 ms.
        if (state != PREPARED && state != STARTED && state != PAUSED && state != PLAYBACK_COMPLETED) {
            return;
        }
         mediaPlayer.seekTo(position * 1000);
    }

    @Override
    public final int getCurrentPosition() {
        if (isInvalidState()) {
            return 0;
        }
        // Milliseconds become whole seconds by truncation: 12999 ms gives 12.999 and then 12.
        return (int) (mediaPlayer.getCurrentPosition() * 1.0F / 1000);
    }

    @Override
    public final int getDuration() {
        // Outside the listed states the cached value is returned, which is 0 after reset or before
        // preparation.
        if (state != PREPARED && state != STARTED && state != PAUSED && state != STOPPED && state != PLAYBACK_COMPLETED) {
            return videoDuration;
        }
        // Read once per source and cached: 125400 ms becomes 125.
        if (videoDuration == 0) {
            videoDuration = (int) (mediaPlayer.getDuration() * 1.0F / 1000);
        }
        return videoDuration;
    }

    @Override
    public final void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public final void reset() {
        // Clearing the cache here makes getDuration read the new source's length after the next
        // preparation.
        videoDuration = 0;
        setState(IDLE);
        mediaPlayer.reset();
    }

    @Override
    public final void release() {
        // After END every getter guarded by isInvalidState returns 0, and start, pause and seekTo
        // are ignored.
        setState(END);
        mediaPlayer.release();
    }

    @Override
    public final int getVideoHeight() {
        if (isInvalidState()) {
            return 0;
        }
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public final int getVideoWidth() {
        if (isInvalidState()) {
            return 0;
        }
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Only a non-looping player marked STARTED moves to PLAYBACK_COMPLETED; the listener hears
        // of the stop either way.
        if (state == STARTED && !mediaPlayer.isLooping()) {
            setState(PLAYBACK_COMPLETED);
        }
        listener.onVideoStop();
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        new StringBuilder("onError: what:").append(what).append("    extra:").append(extra);
        if (what == -38) {
            return true;
        }
        setState(ERROR);
        listener.onVideoError(what, extra);
        return true;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        new StringBuilder("onInfo: ").append(what).append("  ").append(extra);
        // The listener's answer becomes the platform's handled flag for this info event.
        return listener.onVideoInfo(what, extra);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Playback does not begin here; the listener's onVideoStart is the cue, and start() must
        // still be called.
        setState(PREPARED);
        listener.onVideoStart();
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        new StringBuilder("onVideoSizeChanged: ").append(width).append("  ").append(height);
    }

    /**
     * Only PREPARING, END and ERROR (or an unknown code) count as invalid; every other defined
     * state lets the getters reach the platform player.
     */
    private boolean isInvalidState() {
        return state != IDLE && state != INITIALIZE && state != PREPARED && state != STARTED && state != PAUSED && state != STOPPED && state != PLAYBACK_COMPLETED;
    }

    /**
     * The listener's onSeek receives the new state only when it differs from the current one, so
     * two pause() calls in a row notify once.
     */
    private void setState(int state) {
        if (this.state != state) {
            listener.onSeek(state);
        }
        this.state = state;
    }
}
