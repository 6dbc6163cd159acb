/*
 * Callbacks from ControllerView for button taps and seek-bar drags; onFullscreen gets true to
 * enter.
 */
package com.ixriza.news.news.content.video2.play.listener;

import android.widget.SeekBar;

public interface ControllerListener {

	void onPlay();

	void onSeekEnd(SeekBar seekBar);

	void onFullscreen(boolean enter);

	void onPause();

	void onSeekStart();

	void onTipClick();

	void onRetry();

}
