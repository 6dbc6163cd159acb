/*
 * Builds the overlay UI over the video from layout_def_controller. It forwards taps and seek-bar
 * drags to a ControllerListener. It also keeps the time bar, play button, spinner and hint panels
 * in step with the state pushed in through the ControllerHost methods. Three flags steer what taps
 * and showControls do: ready (set by setLoading(false)), loading (set by showBuffering) and
 * playing. One RxJava timer hides the controls after five seconds, and release must be called to
 * stop it. applyScreenLayout swaps text sizes, icons and seek-bar drawables between inline and
 * fullscreen layouts.
 */
package com.ixriza.news.news.content.video2.play.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.VideoSeekBar;
import com.ixriza.news.news.content.video2.play.ActivityUtils;
import com.ixriza.news.news.content.video2.play.listener.ControlPanelBase;
import com.ixriza.news.news.content.video2.play.listener.ControllerListener;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Default controller UI inflated from layout_def_controller.
 */
public final class ControllerView implements View.OnClickListener, ControllerHost {

	private Context context;
	private ConstraintLayout controllerRoot;
	private ProgressBar loadingBar;
	private ImageView fullscreenButton;
	private TextView currentTimeView;
	private VideoSeekBar seekBar;
	private TextView durationView;
	private ImageView playButton;
	private TextView videoHintText;
	private TextView tipButton;
	private LinearLayout networkHintLayout;
	private LinearLayout errorHintLayout;
	private ImageView retryButton;
	private View timeBarBackground;

	/**
	 * Set by applyScreenLayout for the current screen mode and read by showPausedState and
	 * showPlayingState, so a mode switch changes which icon later state changes use.
	 */
	private int pauseIconRes;
	private int playIconRes;

	/**
	 * ready stays false until setLoading(false) and gates root taps and showBuffering. loading
	 * keeps showControls from revealing the play button. playing decides whether the play button
	 * pauses or plays and whether shown controls auto-hide.
	 */
	private boolean ready;
	private boolean loading;
	private boolean playing;

	/**
	 * Always the opposite of the last setFullscreen value, so the button asks to enter when inline
	 * and to exit when fullscreen.
	 */
	private boolean canEnterFullscreen = true;

	/**
	 * Receives events until setListener replaces it.
	 */
	private ControllerListener listener = new ControlPanelBase();
	/**
	 * At most one pending hide exists, because scheduleAutoHide disposes the previous one before
	 * creating another.
	 */
	private io.reactivex.disposables.Disposable hideTimer;

	public ControllerView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.layout_def_controller, null);

		controllerRoot = layout.findViewById(R.id.controller);
		loadingBar = layout.findViewById(R.id.pb_loading);
		timeBarBackground = layout.findViewById(R.id.time_bar_background);
		fullscreenButton = layout.findViewById(R.id.iv_fullscreen);
		currentTimeView = layout.findViewById(R.id.tv_current_time);
		seekBar = layout.findViewById(R.id.seek_bar);
		durationView = layout.findViewById(R.id.tv_duration);
		playButton = layout.findViewById(R.id.iv_play);
		networkHintLayout = layout.findViewById(R.id.layout_network_hint);
		videoHintText = layout.findViewById(R.id.tv_video_hint);
		tipButton = layout.findViewById(R.id.tv_video_tip_btn);
		errorHintLayout = layout.findViewById(R.id.layout_error_hint);
		retryButton = layout.findViewById(R.id.iv_video_retry_btn);

		controllerRoot.setOnClickListener(this);
		fullscreenButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		errorHintLayout.setOnClickListener(this);
		networkHintLayout.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		tipButton.setOnClickListener(this);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean byUserTouch) {
				// Programmatic setProgress already writes the time text itself, so only user drags
				// update it here.
				if (!byUserTouch)
					return;

				currentTimeView.setText(ActivityUtils.formatTime(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Keeps the controls up while the user drags. onStopTrackingTouch schedules the
				// hide again while playing.
				disposeHideTimer();
				listener.onSeekStart();
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A paused player keeps its controls up after a drag; a playing one hides them
				// five seconds later.
				if (playing)
					scheduleAutoHide();
				listener.onSeekEnd(seekBar);
			}
		});
		// Sets the inline sizes and icon resources up front, so pauseIconRes and playIconRes are
		// set before any state call uses them.
		applyScreenLayout(false);
	}

	@Override
	public void setLoading(boolean loading) {
		if (loading) {
			setErrorHintVisible(false);
			setNetworkHintVisible(false);
			loadingBar.setVisibility(View.VISIBLE);
			hideControls();
			disposeHideTimer();
		} else {
			loadingBar.setVisibility(View.GONE);
		}
		setBackgroundDim(loading);
		// While loading, taps on the root are ignored and showBuffering does nothing.
		this.ready = !loading;
	}

	@Override
	public void showBuffering() {
		// Before the first setLoading(false), buffering reports are dropped so the loading spinner
		// layout stays as set.
		if (!ready)
			return;
		loading = true;
		loadingBar.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
		showControls(false);
		setBackgroundDim(true);
	}

	@Override
	public void showControls(boolean autoHide) {
		timeBarBackground.setVisibility(View.VISIBLE);
		fullscreenButton.setVisibility(View.VISIBLE);
		currentTimeView.setVisibility(View.VISIBLE);
		seekBar.setVisibility(View.VISIBLE);
		durationView.setVisibility(View.VISIBLE);
		// While buffering, the spinner takes the play button's place, so showing controls leaves
		// it hidden.
		if (!loading)
			playButton.setVisibility(View.VISIBLE);
		if (autoHide) {
			scheduleAutoHide();
		} else {
			disposeHideTimer();
		}
	}

	public void hideControls() {
		disposeHideTimer();
		timeBarBackground.setVisibility(View.GONE);
		fullscreenButton.setVisibility(View.GONE);
		currentTimeView.setVisibility(View.GONE);
		seekBar.setVisibility(View.GONE);
		durationView.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
	}

	@Override
	public void setErrorHintVisible(boolean visible) {
		if (visible) {
			errorHintLayout.setVisibility(View.VISIBLE);
		} else {
			errorHintLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setNetworkHintVisible(boolean visible) {
		if (visible) {
			networkHintLayout.setVisibility(View.VISIBLE);
		} else {
			networkHintLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Controls stay up without an auto-hide timer while paused, so the user can resume.
	 */
	@Override
	public void showPausedState() {
		playing = false;
		loading = false;
		playButton.setImageResource(playIconRes);
		loadingBar.setVisibility(View.GONE);
		setBackgroundDim(false);
		showControls(false);
	}

	@Override
	public void showPlayingState() {
		playing = true;
		loading = false;
		playButton.setImageResource(pauseIconRes);
		loadingBar.setVisibility(View.GONE);
		setBackgroundDim(false);
	}

	@Override
	public void setProgress(long milliseconds) {
		// The cast keeps only the low 32 bits, so positions and durations must fit in an int of
		// milliseconds.
		seekBar.setProgress((int) milliseconds);
		currentTimeView.setText(ActivityUtils.formatTime(milliseconds));
	}

	@Override
	public void setDuration(long milliseconds) {
		seekBar.setMax((int) milliseconds);
		durationView.setText(ActivityUtils.formatTime(milliseconds));
	}

	@Override
	public void setFullscreen(boolean fullscreen) {
		// Stores the inverse so the next button tap asks to leave the mode just entered.
		canEnterFullscreen = !fullscreen;
		applyScreenLayout(fullscreen);
	}

	@Override
	public View getControllerView() {
		return controllerRoot;
	}

	@Override
	public void cancelAutoHide() {
		disposeHideTimer();
	}

	@Override
	public void release() {
		disposeHideTimer();
	}

	@Override
	public void setListener(ControllerListener controllerListener) {
		listener = controllerListener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.controller:
			if (!ready)
				return;
			// The time-bar background stands in for the whole control group, since showControls
			// and hideControls toggle it together with the rest.
			if (timeBarBackground.getVisibility() == View.VISIBLE) {
				hideControls();
			} else {
				showControls(playing);
			}
			break;
		case R.id.iv_fullscreen:
			listener.onFullscreen(canEnterFullscreen);
			break;
		case R.id.iv_play:
			// Pausing shows the paused state with controls pinned. Playing first schedules the
			// auto-hide through showControls(true), then switches the icon to pause.
			if (playing) {
				listener.onPause();
				showPausedState();
			} else {
				listener.onPlay();
				showControls(true);
				showPlayingState();
			}
			break;
		case R.id.iv_video_retry_btn:
			setErrorHintVisible(false);
			listener.onRetry();
			break;
		case R.id.tv_video_tip_btn:
			setNetworkHintVisible(false);
			listener.onTipClick();
			break;
		}
	}

	private void scheduleAutoHide() {
		disposeHideTimer();
		// Observable.timer emits on RxJava's computation scheduler, so observeOn moves
		// hideControls back to the Android main thread before it touches views.
		hideTimer = Observable.timer(5L, TimeUnit.SECONDS)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long o) throws Exception {
						hideControls();
					}
				});
	}

	private void disposeHideTimer() {
		// The reference is kept after disposal, so this can be called any number of times.
		if (hideTimer != null && !hideTimer.isDisposed()) {
			hideTimer.dispose();
		}
	}

	private void setBackgroundDim(boolean dim) {
	    if(dim) {
            // Opaque black while loading or buffering; fully transparent ARGB otherwise, so the
            // video shows through.
            controllerRoot.setBackgroundColor(0xff000000);
        } else {
            controllerRoot.setBackgroundColor(0x00000000);
        }
	}

	private void applyScreenLayout(boolean fullscreen) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		int w = m.widthPixels, h = m.heightPixels;
		// For a 1080x1920 screen the aspect is 1920/1080 ≈ 1.78, so a 24 px time text becomes
		// about 42.7 px in fullscreen; orientation does not matter because max and min are used.
		float aspect = 1f * Math.max(w,h) / Math.min(w,h);

		float timeTextSize = context.getResources().getDimensionPixelSize(R.dimen.news_content_video_control_time_text);
		if(fullscreen) {
			timeTextSize *= aspect;
		}
		currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
		durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);

		pauseIconRes = fullscreen ? R.drawable.content_video_pause_fullscreen
			: R.drawable.content_video_pause;
		playIconRes = fullscreen ? R.drawable.content_video_play_fullscreen
			: R.drawable.content_video_play;
		if(playing) {
			playButton.setImageResource(pauseIconRes);
		} else {
			playButton.setImageResource(playIconRes);
		}

		Drawable thumb = seekBar.getResources().getDrawable(fullscreen
				? R.drawable.content_video_seekbar_thumb_fullscreen
				: R.drawable.content_video_seekbar_thumb);
		Drawable progress = seekBar.getResources().getDrawable(fullscreen
				? R.drawable.video_seekbar_fullscreen
				: R.drawable.video_seekbar);

		// The seek bar's maximum track height is 4 dp in fullscreen and 2 dp inline.
		seekBar.setMaxProgressBarHeight(DeviceUtils.dp2px(context, fullscreen ? 4f : 2f));
		seekBar.setThumb(thumb);
		seekBar.setProgressDrawable(progress);

		fullscreenButton.setImageResource(fullscreen
			? R.drawable.content_video_exit_fullscreen
			: R.drawable.content_video_enter_fullscreen);
	}

}
