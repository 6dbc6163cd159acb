/*
 * Adapts a WebView-based YouTubePlayer to PlayerApi by reading and writing its fields directly.
 * Commands reach the page as javascript: URLs loaded into its webView. Seeking and position
 * refresh run only when playerReady; pause runs only when pageReady. Position and duration come
 * from cached fields that the page updates.
 */
package com.ixriza.news.news.content.video2.play.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.news.news.content.video2.play.listener.PlayerListener;
import com.ixriza.news.news.content.video2.play.player.youtube.YouTubePlayer;

/**
 * PlayerApi backed by a WebView-based YouTube player.
 */
public final class YoutubePlayer implements PlayerApi {

	private YouTubePlayer youtubeView;

	public YoutubePlayer(Context context, PlayerListener playerListener) {
		youtubeView = new YouTubePlayer(context, playerListener);
	}

	@Override
	public void prepare(String vid, int position, ViewGroup parent) {
		attachTo(parent);
		YouTubePlayer player = youtubeView;
		// Resets the cached fields for the new video. A ready player starts at once; otherwise the
		// page is loaded.
		player.loadAttempts = 0;
		player.videoId = vid;
		player.currentTime = position;
		player.duration = position;
		player.playerState = -104;
		if (player.playerReady) {
			player.play(position);
			return;
		}
		player.load();
	}

	@Override
	public void start() {
		// Resumes from the last cached position.
		youtubeView.play(youtubeView.currentTime);
	}

	@Override
	public void attachTo(ViewGroup parent) {
		View webView = youtubeView.webView;
		ViewGroup currentParent = (ViewGroup) webView.getParent();
		if (currentParent == parent || parent == null)
			return;
		if (currentParent != null)
			currentParent.removeView(webView);
		parent.addView(webView);
	}

	@Override
	public int getPosition() {
		if (youtubeView.playerReady) {
			// loadUrl runs the script asynchronously, so this returns the value cached before the
			// refresh.
			youtubeView.webView.loadUrl("javascript:fetchCurrentTime()");
		}
		return youtubeView.currentTime;
	}

	@Override
	public int getDuration() {
		return youtubeView.duration;
	}

	@Override
	public void seekToProgress(int targetProgress) {
		if (youtubeView.playerReady) {
			// Example: targetProgress 90 produces "javascript:seekTo(90)".
			youtubeView.webView.loadUrl(String.format("javascript:seekTo(%1$s)", Integer.valueOf(targetProgress)));
		}
	}

	@Override
	public void pause() {
		if (youtubeView.pageReady) {
			// The check tasks are cleared before the pause command is sent.
			youtubeView.webView.loadUrl("javascript:clearCheckTasks()");
			youtubeView.webView.loadUrl("javascript:pauseVideo()");
		}
	}

	@Override
	public View getView() {
		return youtubeView.webView;
	}

	@Override
	public void release() {
		YouTubePlayer player = youtubeView;
		ViewGroup parent = (ViewGroup) player.webView.getParent();
		if (parent != null) {
			parent.removeView(player.webView);
		}
		// The webView is destroyed and its field set to null, so no method that touches webView
		// may be called afterwards.
		player.webView.destroy();
		player.webView = null;
	}

	@Override
	public void stopPlayback() {
		youtubeView.playerState = -104;
	}

	@Override
	public void setResumePending() {

	}

	@Override
	public boolean isPlaying() {
		return youtubeView.playerState == 1;
	}

	@Override
	public boolean isPaused() {
		return youtubeView.playerState == 3;
	}

	@Override
	public boolean isPreparing() {
		return !youtubeView.playerReady;
	}

	@Override
	public void resumeBackground() {
		// WebView resumeTimers and pauseTimers act on all WebViews in the process, not only this
		// one.
		youtubeView.webView.resumeTimers();
	}

	@Override
	public void pauseBackground() {
		youtubeView.webView.pauseTimers();
	}

}
