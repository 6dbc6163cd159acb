/*
 * Declares the playback operations a video player exposes: loading a URL source, play and pause,
 * seeking, position, duration, video size, attaching a surface, reset, release and an integer
 * state.
 */
package com.ixriza.news.news.content.video2.play.player.media;

import android.content.Context;
import android.view.Surface;

public interface PlayerControl {

    boolean setDataSource(Context context, String videoUrl);

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    void setSurface(Surface surface);

    void reset();

    void release();

    int getVideoHeight();

    int getVideoWidth();

    int getState();
}
