package com.ixriza.news.news.content.video2.play.controller;

import android.view.View;

import com.ixriza.news.news.content.video2.play.listener.ControllerListener;

/**
 * Controls shown over the video player.
 */
public interface ControllerHost {

	void setListener(ControllerListener controllerListener);

	void setLoading(boolean loading);

	void showBuffering();

	/**
	 * autoHide true schedules the controls to hide; false cancels any pending hide so they stay
	 * up.
	 */
	void showControls(boolean autoHide);

	void setErrorHintVisible(boolean visible);

	void setNetworkHintVisible(boolean visible);

	void showPausedState();

	void showPlayingState();

	/**
	 * Progress and duration are in milliseconds, the same range the seek bar uses.
	 */
	void setProgress(long milliseconds);

	void setDuration(long milliseconds);

	void setFullscreen(boolean fullscreen);

	View getControllerView();

	void cancelAutoHide();

	/**
	 * Stops any pending timer; called when the screen goes away.
	 */
	void release();
}
