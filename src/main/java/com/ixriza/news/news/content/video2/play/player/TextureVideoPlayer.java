/*
 * Plays a url through a NativeMediaPlayer, seen as PlayerControl, rendered into a
 * ResizeableTextureView inside a black FrameLayout. Loading waits for two conditions: prepare
 * supplies the url and parent, and onSurfaceTextureAvailable marks the surface ready. loadIfReady
 * sets the data source once both hold, whichever comes second. The media player reports back
 * through this class as its VideoListener; each event is forwarded to the outer listener. On start
 * it also seeks to the saved position, starts playback and resizes the view to the video. Surface
 * loss records whether the state was 4 and pauses; a new surface restarts playback only if
 * setResumePending was also called.
 */
package com.ixriza.news.news.content.video2.play.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixriza.news.news.content.video2.play.listener.VideoListener;
import com.ixriza.news.news.content.video2.play.listener.VideoListenerAdapter;
import com.ixriza.news.news.content.video2.play.player.media.NativeMediaPlayer;
import com.ixriza.news.news.content.video2.play.player.media.PlayerControl;
import com.ixriza.news.news.content.video2.play.render.ResizeableTextureView;

public final class TextureVideoPlayer implements TextureView.SurfaceTextureListener, VideoListener, PlayerApi {

	private Context context;
	private FrameLayout container;
	private ResizeableTextureView textureView;
	private PlayerControl mediaPlayer;
	private Surface surface;
	private SurfaceTexture surfaceTexture;
	private VideoListener listener;

	/**
	 * Set when the surface is destroyed while the player state is 4. It makes the next available
	 * surface resume instead of loading.
	 */
	private boolean resumeAfterSurface;
	/**
	 * Becomes true on the first available texture and false when it is destroyed. prepare does not
	 * reset it, so a prepare with a live surface loads at once.
	 */
	private boolean surfaceReady;
	/**
	 * True once a data source has been set for the current url, so a second surface callback does
	 * not load it again.
	 */
	private boolean prepared;
	/**
	 * Passed to seekTo when the video starts; 0 skips the seek.
	 */
	private int startPosition;
	private String url;

	public TextureVideoPlayer(Context context, VideoListener listener) {
		this.context = context;
		// A null listener becomes a no-op adapter, so forwarding below never needs a null check.
		this.listener = (listener != null ? listener : new VideoListenerAdapter());
		mediaPlayer = new NativeMediaPlayer(this);

		container = new FrameLayout(this.context);
		container.setBackgroundColor(0xff000000);
		textureView = new ResizeableTextureView(this.context);
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lParams.gravity = Gravity.CENTER;
		textureView.setLayoutParams(lParams);
		textureView.setSurfaceTextureListener(this);
		container.addView(textureView);

	}

	@Override
	public void prepare(String vid, int position, ViewGroup parent) {
		// Clears the texture and surface references so the next available texture is adopted
		// fresh. The flags are reset so this url loads once.
		startPending = false;
		this.url = vid;
		this.surfaceTexture = null;
		this.surface = null;
		this.startPosition = position;
		attachTo(parent);
		prepared = false;
		resumeAfterSurface = false;
		loadIfReady();
	}

	private void loadIfReady() {
		// A null or empty url never loads. For example, prepare("a.mp4", 0, parent) with the
		// surface already up sets the data source right here.
		if (surfaceReady && !prepared && !TextUtils.isEmpty(url)) {
			mediaPlayer.setDataSource(context, url);
			prepared = true;
		}
	}

	/**
	 * Set by setResumePending and consumed by the first surface that comes back after a destroy
	 * recorded resumeAfterSurface.
	 */
	private boolean startPending;

	@Override
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public void pause() {
		mediaPlayer.pause();
	}

	@Override
	public View getView() {
		return container;
	}

	@Override
	public void attachTo(ViewGroup parent) {
		ViewGroup currentParent = (ViewGroup) container.getParent();
		// A View can have only one parent, so the container is removed from its old parent before
		// addView, which would otherwise throw.
		if (currentParent == parent || parent == null)
			return;
		if (currentParent != null)
			currentParent.removeView(container);
		parent.addView(container);
	}

	@Override
	public int getPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public void seekToProgress(int targetProgress) {
		mediaPlayer.seekTo(targetProgress);
	}

	@Override
	public void release() {
		// The player is reset before it is released, and the retained texture is released last
		// since the view was told not to release it.
		stopPlayback();
		mediaPlayer.release();
		if(surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
	}

	@Override
	public void stopPlayback() {
		mediaPlayer.reset();
	}

	@Override
	public void setResumePending() {
		startPending = true;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public boolean isPaused() {
		return mediaPlayer.getState() == 2;
	}

	@Override
	public boolean isPreparing() {
		return isPaused();
	}

	@Override
	public void resumeBackground() {
	}

	@Override
	public void pauseBackground() {
	}

	@Override
	public void onVideoStart() {
		listener.onVideoStart();
		// The seek happens before start, so playback begins at the saved position.
		if (startPosition != 0)
			mediaPlayer.seekTo(startPosition);
		mediaPlayer.start();
		// Example: stored 0x0 and a 1280x720 video differ, so the view takes 1280x720 and lays
		// itself out again.
		ResizeableTextureView view = textureView;
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		// The layout is redone when width or height differs from the stored values.
		if (view.videoWidth != videoWidth || view.videoHeight != videoHeight) {
			view.videoWidth = videoWidth;
			view.videoHeight = videoHeight;
			view.requestLayout();
		}
	}

	@Override
	public boolean onVideoError(int what, int extra) {
		return listener.onVideoError(what, extra);
	}

	@Override
	public void onVideoStop() {
		listener.onVideoStop();
	}

	@Override
	public boolean onVideoInfo(int what, int extra) {
		return listener.onVideoInfo(what, extra);
	}

	@Override
	public void onSeek(int seekType) {
		listener.onSeek(seekType);
		// The screen is kept on only for seek type 4; any other type turns it off.
		if(seekType != 4) {
			textureView.setKeepScreenOn(false);
		} else {
			textureView.setKeepScreenOn(true);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		surfaceReady = true;
		// Keeps the first texture seen after prepare. If the view later supplies a new one, the
		// kept texture is pushed back into the view so the same buffer is reused.
		if(this.surfaceTexture == null) {
			this.surfaceTexture = surfaceTexture;
		}
		if(this.surfaceTexture != surfaceTexture) {
			textureView.setSurfaceTexture(this.surfaceTexture);
		}
		// A new Surface is wrapped around the kept texture each time, because
		// onSurfaceTextureDestroyed releases the previous Surface.
		surface = new Surface(this.surfaceTexture);
		mediaPlayer.setSurface(surface);
		if(!resumeAfterSurface) {
			loadIfReady();
		} else {
			if (startPending) {
				startPending = false;
				mediaPlayer.start();
			}
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Read before pausing, so it reflects the state at the moment of destruction.
		resumeAfterSurface = mediaPlayer.getState() == 4;
		mediaPlayer.pause();
		surfaceReady = false;
		pause();
		// A texture other than the kept one is released here, since returning false tells the
		// TextureView not to release it itself.
		if(this.surfaceTexture != surfaceTexture) {
			surfaceTexture.release();
		}
		if(surface != null) {
			surface.release();
			surface = null;
		}
		// False keeps the kept SurfaceTexture alive so onSurfaceTextureAvailable can hand it back
		// to the view.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

	}

}
