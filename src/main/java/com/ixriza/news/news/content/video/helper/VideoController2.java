/*
 * Abstract base for a video controller that ties playback to network and orientation state. The
 * constructor finds the cover, the hint overlays and the player container inside a given view, and
 * starts an OrientationHelper that reports back to this object. Subclasses supply playback through
 * PlaybackCallback and rotation handling through onOrientationStateChanged. Network changes arrive
 * through onNetworkTypeChanged: playback pauses on a metered network unless the user allowed data,
 * and resumes or resets on wifi. One overlay serves both the data-network prompt and, for
 * non-Twitter players, the load-error prompt. Status codes go to the ControllerCallback.
 */
package com.ixriza.news.news.content.video.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.news.content.video.twitter.TwitterVideoPlayer;

public abstract class VideoController2 implements OrientationHelper.OrientationListener,
                                                  VideoCallbacks.PlaybackCallback {

    private Context context;

    public final String tag = this.getClass().getSimpleName();
    /**
     * Uses NetworkChangeReceiver's codes. isMobileNetwork and isWifiConnected overwrite it on
     * every call, so it holds the last value read, not just the last one reported.
     */
    protected int networkType = 0;
    /**
     * Set only by the data-network button. Once true, isMobileNetwork returns false and
     * canAutoPlay returns true for the life of this controller.
     */
    boolean dataAllowed = false;
    protected boolean wifiAutoPlay = false;
    /**
     * Read when wifi returns: true resumes with onPlay, false calls onReset.
     */
    protected boolean playPending = false;
    public boolean userPlayRequested = false;

    // video info
    protected String videoUrl;
    int videoIndex;
    /**
     * While true, onNetworkTypeChanged ignores every change. The non-Twitter error overlay sets
     * it, and its retry button clears it.
     */
    protected boolean errorShown;

    // orientation
    protected boolean orientationEnabled = true;
    private OrientationHelper orientationHelper;
    public boolean forceFullscreen = false;

    // layout
    public VideoCallbacks.ControllerCallback playerCallback;
    public MeasureDraweeView coverView;
    private View networkHintView;
    private View errorHintView;
    private TextView hintText;
    private ImageView retryButton;
    private TextView tipButton;
    protected ViewGroup container; // container view to be added with current video player

    /**
     * The callback must be a Context or null, because it is cast to one. A null callback leaves
     * context null, so no orientation helper starts and status reports are skipped.
     */
    public VideoController2(View containerView, VideoCallbacks.ControllerCallback callback) {
        playerCallback = callback;
        context = (Context) playerCallback;
        networkType = NetworkChangeReceiver.currentNetworkType();

        // orientation
        if (orientationEnabled && orientationHelper == null && context != null) {
            orientationHelper = new OrientationHelper(context);
            orientationHelper.listener = this;
            orientationHelper.enable();
        }

        // containerView must contain layout_network_hint, tv_video_hint and tv_video_tip_btn.
        // layout_error_hint and iv_video_retry_btn are optional and checked for null where used.
        coverView = (MeasureDraweeView) containerView.findViewById(R.id.iv_cover);
        networkHintView = containerView.findViewById(R.id.layout_network_hint);
        errorHintView = containerView.findViewById(R.id.layout_error_hint);
        networkHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {/* avoid passing the click to the view below */}
        });

        if (errorHintView != null) {
            errorHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {/* avoid passing the click to the view below */}
            });
        }

        // init network hint
        hintText = (TextView) containerView.findViewById(R.id.tv_video_hint);
        retryButton = (ImageView) containerView.findViewById(R.id.iv_video_retry_btn);
        tipButton = (TextView) containerView.findViewById(R.id.tv_video_tip_btn);

        container = (ViewGroup) containerView.findViewById(R.id.layout_video_fragment);
    }

    // check network status
    public final boolean isMobileNetwork() {
        networkType = NetworkChangeReceiver.currentNetworkType();
        return !dataAllowed && networkType == 2;
    }

    /**
     * For example, on a metered network after the user tapped the data button, this is true even
     * though wifi is off.
     */
    public final boolean canAutoPlay() {
        return isWifiConnected() || dataAllowed;
    }

    /**
     * Returns false when there is no connection at all, whatever the type string says.
     */
    private boolean isWifiConnected() {
        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            return false;
        }

        networkType = NetworkChangeReceiver.currentNetworkType();
        return NetworkChangeReceiver.currentNetworkType() == 1;
    }

    /**
     * wifiAutoPlay is recomputed from the live connection each time a video is set.
     */
    public void setVideo(String videoUrl, int index) {
        this.videoUrl = videoUrl;
        videoIndex = index;
        wifiAutoPlay = isWifiConnected();
    }

    // respond to network changes
    public final void onNetworkTypeChanged(int type) {
        // if video failed to load, don't react to network changes
        if (errorShown) {
            return;
        }

        // Moving from wifi to metered with data not allowed stores 2, pauses, reports status 3 and
        // shows the data prompt. Moving to wifi resumes and reports 1 if playPending, otherwise
        // resets, and hides the prompt. A change to unknown (0) neither plays nor pauses.
        wifiAutoPlay = (type == 1);
        if (networkType != type) {
            networkType = type;

            // Reads the live network again rather than trusting type, so the decision follows the
            // current state if it has moved on since the broadcast.
            if (isMobileNetwork()) {
                onPause();
                if (playerCallback != null) {
                    playerCallback.onPlayerStatusChanged(3);
                }
            } else if (type == 1) {
                if (playPending) {
                    onPlay();
                    if (playerCallback != null) {
                        playerCallback.onPlayerStatusChanged(1);
                    }
                } else {
                    onReset();
                }
            }

            showNetworkHint(isMobileNetwork());
        }
    }

    /**
     * Maps player states 0 and 2 to status 1 and every other state to 3. Nothing is sent without a
     * callback.
     */
    public final void onPlayerStateChanged(int state) {
        if (playerCallback == null) {
            return;
        }

        if (state == 0) {
            playerCallback.onPlayerStatusChanged(1);
        } else if (state == 2) {
            playerCallback.onPlayerStatusChanged(1);
        } else {
            playerCallback.onPlayerStatusChanged(3);
        }
    }

    // show mobile-network reminder overlay
    public final void showNetworkHint(boolean show) {
        networkHintView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }

        hintText.setText(R.string.news_content_video_data_network_tooltip);
        tipButton.setText(R.string.news_content_video_data_network_button);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Taps while offline only show a toast and keep the prompt up.
                if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                    ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
                    return;
                }
                dataAllowed = true;
                userPlayRequested = true;
                showNetworkHint(false);
                onRetry();
            }
        });
    }

    /**
     * Twitter players use the separate error overlay and its retry icon. All other players reuse
     * the data-network overlay, label and button with error text.
     */
    public final void showErrorHint(boolean show) {
        if (!show) {
            networkHintView.setVisibility(View.GONE);
        }

        // This branch leaves errorShown untouched, so network changes still take effect while the
        // overlay is up.
        if (this instanceof TwitterVideoPlayer) {
            if (retryButton != null) {
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (retryListener != null) {
                            retryListener.onClick();
                        }
                    }
                });
            }

            if (errorHintView != null) {
                errorHintView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } else {
            // Set even when hiding, which is why the retry handler clears it only after calling
            // showErrorHint(false).
            errorShown = true;

            hintText.setText(R.string.news_content_video_data_error_tooltip);
            tipButton.setText(R.string.news_content_video_retry_button);
            tipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                        ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
                        return;
                    }
                    showErrorHint(false);
                    if (playerCallback != null) {
                        playerCallback.onPlayerStatusChanged(1);
                    }
                    errorShown = false;

                    // Without a retryListener, the same url and index are set again and the player
                    // is reset, which also refreshes wifiAutoPlay.
                    if (retryListener != null) {
                        retryListener.onClick();
                    } else {
                        setVideo(videoUrl, videoIndex);
                        onReset();
                    }
                }
            });

            networkHintView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    // disable orientation change sensor
    public void disableOrientation() {
        if (orientationHelper != null) {
            orientationHelper.disable();
        }
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void onRelease() {

    }

    /**
     * Package-private and not assigned in this class. When it is null, the non-Twitter retry
     * reloads the video and the Twitter retry icon does nothing.
     */
    RetryListener retryListener;

    public interface RetryListener {

        void onClick();

    }

}
