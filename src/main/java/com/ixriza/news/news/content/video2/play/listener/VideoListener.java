/*
 * Media player events on top of SeekListener; error and info callbacks return a boolean result.
 */
package com.ixriza.news.news.content.video2.play.listener;

public interface VideoListener extends SeekListener {

	void onVideoStart();

	boolean onVideoError(int what, int extra);

	void onVideoStop();

	boolean onVideoInfo(int what, int extra);

}
