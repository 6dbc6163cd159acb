/*
 * VideoListener whose callbacks all do nothing, with both boolean callbacks returning false.
 * TextureVideoPlayer falls back to it when given a null listener.
 */
package com.ixriza.news.news.content.video2.play.listener;

public class VideoListenerAdapter implements VideoListener {

	@Override
	public void onVideoStart() {

	}

	@Override
	public void onSeek(int seekType) {

	}

	@Override
	public boolean onVideoError(int what, int extra) {
		return false;
	}

	@Override
	public void onVideoStop() {

	}

	@Override
	public boolean onVideoInfo(int what, int extra) {
		return false;
	}

}
