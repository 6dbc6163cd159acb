/*
 * Shows an AppLovin native ad's cover image and, when the ad has a valid video URL, plays the
 * video on a TextureView. setAd releases any earlier player, loads the cover and prepares a new
 * MediaPlayer asynchronously; playback starts muted as soon as it is prepared. The TextureView
 * surface may exist before or after setAd, so both setAd and onSurfaceTextureAvailable attach it
 * to the player. updateViewState switches between the video layout, where the play button appears
 * after completion, and a cover-only layout used when there is no video or playback fails.
 * Destroying the surface pauses the player.
 */
package com.ixriza.news.news.ad.applovin;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.ixriza.news.R;

import java.io.IOException;

/**
 * Media view for an AppLovin ad: shows the cover image and, if the ad has a video,
 * plays it (muted at first) on a TextureView.
 */
public class ApplovinMediaView extends FrameLayout {
    private ImageView coverImage;
    private TextureView videoView;
    private ImageView playButton;
    private ImageView muteButton;
    /**
     * Current mute state; the mute button flips it through setMuteState.
     */
    private boolean muted;

    private AppLovinNativeAd ad;
    /**
     * Null when the ad has no valid video URL, before the first setAd, or after setDataSource
     * failed.
     */
    MediaPlayer mediaPlayer;
    /**
     * Reset by each setAd and set in onPrepared; it keeps a new surface from starting a player
     * that is still preparing.
     */
    private boolean prepared;

    public ApplovinMediaView(Context context) {
        this(context, null);
    }

    public ApplovinMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplovinMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this FrameLayout, so the findViewById lookups below search
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_media_view, this, true);

        coverImage = (ImageView) findViewById(R.id.iv_cover);
        videoView = (TextureView) findViewById(R.id.tv_video);
        playButton = (ImageView) findViewById(R.id.iv_play);
        muteButton = (ImageView) findViewById(R.id.iv_mute);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the play button and fades the video back in; start after completion plays
                // again from the beginning.
                updateViewState(true, false);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });

        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMuteState(!muted);
            }
        });

        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (ad == null) return;

                if (AppLovinSdkUtils.isValidString(ad.getVideoUrl())) {
                    if (mediaPlayer != null) {
                        // Once the player is prepared, playback starts again on each new surface,
                        // for example after the view is detached and reattached.
                        mediaPlayer.setSurface(new Surface(surface));
                        if (prepared) {
                            mediaPlayer.start();
                        }
                    }

                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Sets the target AppLovin ad.
     *
     * @param ad must not be null
     */
    public void setAd(AppLovinNativeAd ad) {
        this.ad = ad;
        // The cover is requested at 350 dp converted to pixels for this context.
        AppLovinSdkUtils.safePopulateImageView(coverImage, Uri.parse(ad.getImageUrl()), AppLovinSdkUtils.dpToPx(getContext(), 350));
        // The earlier ad's player is released first so that a reused view never keeps playing the
        // old video.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (AppLovinSdkUtils.isValidString(ad.getVideoUrl())) {
            // Video layout with the play button hidden while the new video prepares.
            updateViewState(true, false);

            // Init MediaPlayer
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so the completion listener is not
                    // called and the play button does not appear; the view falls back to the cover.
                    updateViewState(false, false);
                    return true;
                }
            });

            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After playback ends the video fades out and the play button is shown for a
                    // replay.
                    updateViewState(true, true);
                }
            });

            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // Playback begins without waiting for the user; the volume was already set to
                    // zero by setMuteState.
                    mediaPlayer.start();
                }
            });

            if (videoView.isAvailable()) {
                this.mediaPlayer.setSurface(new Surface(videoView.getSurfaceTexture()));
            }

            // Called after the player exists so the zero volume is applied to it as well as to the
            // icon.
            setMuteState(true);
            try {
                this.mediaPlayer.setDataSource(getContext(), Uri.parse(ad.getVideoUrl()));
                // Returns at once; onPrepared or onError report the outcome later.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // On failure the player is released and only the cover is shown.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                updateViewState(false, false);
            }

        } else {
            updateViewState(false, false);
        }
    }

    /**
     * Without a player only the flag and icon change; with one, both channels get volume 0 or 1.
     */
    private void setMuteState(boolean mute) {
        muted = mute;
        setAppropriateMuteImage(mute);
        if (mediaPlayer != null) {
            float volume = mute ? 0.0f : 1.0f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void setAppropriateMuteImage(boolean muted) {
        // Grab the image for the current mute state.
        final int imageResource = muted ? R.drawable.applovin_card_muted : R.drawable.applovin_card_unmuted;

        // Set it on the mute button.

        AppLovinSdkUtils.safePopulateImageView(getContext(), muteButton, imageResource);
    }

    /**
     * applicable selects the video layout and awaiting whether it waits for a press of play:
     * (true, false) while playing, (true, true) after completion, and (false, either) the
     * cover-only layout, where awaiting is ignored.
     */
    final void updateViewState(boolean applicable, boolean awaiting) {
        if (applicable) {
            if (awaiting) {
                playButton.setVisibility(VISIBLE);
                fadeVideo(false);
            } else {
                playButton.setVisibility(GONE);
                fadeVideo(true);
            }

            muteButton.setVisibility(VISIBLE);
        } else {
            // Only this branch touches the cover; the video layout leaves it as it was.
            coverImage.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            playButton.setVisibility(GONE);
            muteButton.setVisibility(GONE);
        }
    }

    private void fadeVideo(final boolean shouldFadeIn) {
        // With a view alpha of 1, fading in animates 0 to 1 and fading out 1 to 0; a view
        // animation does not change getAlpha, so repeated fades use the same end value.
        final float fromAlpha = shouldFadeIn ? 0.0f : videoView.getAlpha();
        final float toAlpha = shouldFadeIn ? videoView.getAlpha() : 0.0f;
        final AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A gone view runs no animation, so a fade-in shows the view before it starts;
                // a fade-out hides it when the 500 ms animation ends.
                if (shouldFadeIn) {
                    videoView.setVisibility(VISIBLE);
                } else {
                    videoView.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (shouldFadeIn) {
            videoView.setVisibility(VISIBLE);
        }
        videoView.startAnimation(animation);
    }
}
