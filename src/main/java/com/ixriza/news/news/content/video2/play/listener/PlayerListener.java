/*
 * Player event callbacks for readiness, state, progress, buffering and errors, each with an int.
 */
package com.ixriza.news.news.content.video2.play.listener;

public interface PlayerListener {

	void onReady();

	void onStateChanged(int state);

	void onProgress(int currentTime);

	void onBuffering(int what);

	void onError(int type);

}
