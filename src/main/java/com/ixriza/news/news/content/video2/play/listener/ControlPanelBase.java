package com.ixriza.news.news.content.video2.play.listener;

import android.widget.SeekBar;

/**
 * ControllerListener that turns each controller event into a hook doing nothing here; subclasses
 * override the hooks they need. The network hint's tip button counts as a start request.
 */
public class ControlPanelBase implements ControllerListener {

    @Override
    public final void onPlay() {
        onPlayClicked();
    }

    @Override
    public final void onSeekEnd(SeekBar seekBar) {
        onSeekFinished(seekBar);
    }

    @Override
    public final void onFullscreen(boolean enter) {
        onFullscreenClicked(enter);
    }

    @Override
    public final void onPause() {
        onPauseClicked();
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public final void onTipClick() {
        onStartClicked();
    }

    @Override
    public final void onRetry() {
        onRetryClicked();
    }

    public void onPlayClicked() {
    }

    public void onPauseClicked() {
    }

    public void onFullscreenClicked(boolean fullscreen) {
    }

    public void onSeekFinished(SeekBar seekBar) {
    }

    public void onStartClicked() {
    }

    public void onRetryClicked() {
    }
}
