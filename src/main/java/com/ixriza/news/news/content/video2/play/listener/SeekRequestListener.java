/*
 * Requests to start playback or to seek to a given int progress.
 */
package com.ixriza.news.news.content.video2.play.listener;

public interface SeekRequestListener {

	void onPlayRequest();

	void onSeekRequest(int progress);

}
