/*
 * Plays a single video whose cover URL and video URL arrive as Intent extras, under a dark header
 * whose close icon finishes the Activity. onCreate builds a VideoPlayerPresenterImpl and hands it
 * both URLs and the content layout. Lifecycle and key events are forwarded to that presenter,
 * which calls back into toggleFullscreen and applyFullscreen to switch window flags, orientation
 * and header visibility. Each forwarding method checks for a null presenter, because onCreate
 * returns before creating one when either extra is empty.
 */
package com.ixriza.news.news.content.detail.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.content.detail.video.VideoPlayerContract.VideoPlayerPresenter;
import com.ixriza.news.news.content.detail.video.VideoPlayerContract.VideoPlayerView;
import com.ixriza.news.news.content.video.helper.ImmersiveModeHelper;

public class H5VideoPlayerActivity extends BaseDividerActivity implements VideoPlayerView {
    @BindView(R.id.layout_content) RelativeLayout mLayoutContent;
    private VideoPlayerPresenter presenter;

    /**
     * Created together with the Activity on the main thread, so posted work runs there; it is only
     * used to delay the finish in onDismiss.
     */
    private Handler handler = new Handler();

    @Override public final void accept(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public final int getLayoutResId() {
        return R.layout.h5video_player_content_view;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        DefaultHeader headerView = getHeader();
        if (headerView != null) {
            headerView.setBackgroundResource(R.color.content_dark_bg);
            headerView.setRightIconSkin(R.drawable.gallery_close);
            headerView.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        mLayoutContent.setBackgroundResource(R.color.content_dark_bg);
        // 从Intent获取视频封面url和视频url
        Intent mIntent = getIntent();
        String coverImage = mIntent.getStringExtra(NewsNavigator.extraContentCoverUrl);
        String videoUrl = mIntent.getStringExtra(NewsNavigator.extraContentVideoUrl);

        // With either URL missing the screen stays empty and presenter stays null, which turns
        // every later forwarding call into a no-op.
        if (TextCheckUtils.isEmpty(coverImage) || TextCheckUtils.isEmpty(videoUrl)) return;

        // Replaces any presenter given through accept. attach registers a connectivity
        // receiver on this Activity, which destroy later unregisters.
        presenter = new VideoPlayerPresenterImpl();
        presenter.attach(this, getHeader());
        // setTitle receives the cover URL, which the presenter parses as the cover image URI
        // inside setupPlayer, so both setters must run before setupPlayer.
        presenter.setTitle(coverImage);
        presenter.setUrl(videoUrl);
        presenter.setupPlayer(mLayoutContent);

    }

    @Override public final boolean isTranslucentStatusBar() {
        return false;
    }

    @Override public final int getStatusBarColor() {
        return R.color.content_dark_bg;
    }

    @Override public void onPause() {
        super.onPause();
        if (presenter == null) return;
        presenter.pause();
    }

    @Override public void onResume() {
        super.onResume();
        if (presenter == null) return;
        presenter.resume();
    }

    @Override public final void onDismiss() {
        if (handler == null) return;
        // Delays finish by 300 ms; onDestroy removes the pending callback if the Activity goes
        // away first and a presenter exists.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                finish();
            }
        }, 300);
    }

    @Override public final void onLoadingChanged(boolean isLoading) {
        if (presenter == null) return;
        // The loading flag is used as the fullscreen flag: the presenter passes it to
        // toggleFullscreen, which picks landscape for true and portrait for false.
        presenter.setFullscreen(isLoading);
    }

    @Override public final void onPlayChanged(boolean isPlay, int configOrientation) {
        if (presenter == null) return;
        presenter.setFullscreenOrientation(isPlay, configOrientation);
    }

    @Override public final void onPlayerStatusChanged(int statusCode) {
        // Do nothing
    }

    @Override public final void toggleFullscreen(ImmersiveModeHelper fullscreenHelper, boolean fullscreen) {
        // Example: fullscreen true requests SCREEN_ORIENTATION_LANDSCAPE; false passes portrait,
        // which applyFullscreen ignores on exit since it sets portrait itself.
        applyFullscreen(fullscreenHelper, fullscreen, !fullscreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Entering fullscreen uses the given orientation, while leaving always resets to portrait
     * whatever requestedOrientation says; the header is hidden only while fullscreen.
     */
    @Override public final void applyFullscreen(ImmersiveModeHelper fullscreenHelper, boolean fullscreen, int requestedOrientation) {
        if (fullscreen) {
            fullscreenHelper.enterImmersiveMode();
            setRequestedOrientation(requestedOrientation);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            fullscreenHelper.exitImmersiveMode();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (getHeader() != null) {
            getHeader().setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (presenter == null) return super.onKeyDown(keyCode, event);
        // The presenter consumes Back only while the video is playing; any other key, or Back when
        // nothing plays, falls through to the default handling.
        return presenter.onBackKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter == null) return;
        // Unregisters the connectivity receiver registered in attach; when no presenter was
        // created, this and the handler cleanup below are both skipped.
        presenter.destroy();
        if (handler == null) return;
        handler.removeCallbacksAndMessages(null);
    }

}
