/*
 * Playback contract implemented by TextureVideoPlayer and YoutubePlayer. prepare takes a video id
 * or url, a start position and a parent; each implementation moves its view into that parent
 * through attachTo, and getView returns the view to place in the UI.
 */
package com.ixriza.news.news.content.video2.play.player;

import android.view.View;
import android.view.ViewGroup;

public interface PlayerApi {

	void prepare(String vid, int position, ViewGroup parent);
	void start();
	void pause();
	View getView();
	void attachTo(ViewGroup parent);
	int getPosition();
	int getDuration();
	void seekToProgress(int targetProgress);
	void release();
	void stopPlayback();
	void setResumePending();
	boolean isPlaying();
	boolean isPaused();
	boolean isPreparing();
	void resumeBackground();
	void pauseBackground();

}
