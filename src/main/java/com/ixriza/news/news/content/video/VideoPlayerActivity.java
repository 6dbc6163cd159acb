/*
 * Video detail page built on BaseContentActivity that hands most playback work to a
 * BaseVideoPresenter. When the intent carries content info, parseIntent creates a
 * VideoFeedFragment and binds it as that presenter. Lifecycle hooks, EventBus events, player
 * callbacks and key presses are then forwarded to it, most of them returning early when none was
 * bound. The activity itself switches fullscreen and the system bars, records read history when
 * details arrive, and handles the share, comment list, favorite and follow actions.
 */
package com.ixriza.news.news.content.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.event.EventPayload;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.event.ContentEvent;
import com.ixriza.news.base.event.ContentRemovedEvent;
import com.ixriza.news.base.event.ContentSelectedEvent;
import com.ixriza.news.base.event.ContentUpdatedEvent;
import com.ixriza.news.base.event.ItemRef;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.dialog.ActionItem;
import com.ixriza.news.base.ui.dialog.ActionSheetDialog;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.main.TabSelection;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.ContentMoreDialog;
import com.ixriza.news.news.content.comment.CommentActions;
import com.ixriza.news.news.content.detail.BaseContentActivity;
import com.ixriza.news.news.content.detail.view.ContentHeaderView;
import com.ixriza.news.news.content.favorite.FavoriteActions;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.video.helper.ImmersiveModeHelper;
import com.ixriza.news.news.content.video2.VideoFeedFragment;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.MediaPushDialog;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.settings.history.ReadHistoryManager;
import com.ixriza.news.settings.history.data.HistoryUpdateInfo;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.payload.ShareContent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VideoPlayerActivity extends BaseContentActivity implements VideoContract.VideoView {

    /**
     * Assigned only through bindPresenter from parseIntent; stays null when the intent had no
     * content info.
     */
    private BaseVideoPresenter videoPresenter;

    @Override
    public void accept(VideoContract.Presenter presenter) {
        // bindPresenter casts to BaseVideoPresenter, so a presenter of any other type makes this
        // throw ClassCastException.
        bindPresenter((VideoContract.Presenter) presenter);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent.hasExtra("source")) {
            // Overrides the page source that loadContent later compares with push, inAppPush,
            // shareLink and widget.
            mPageSource = intent.getStringExtra("source");
        }

        // Without content info no presenter is bound, so getDetailLayoutResId returns 0 and the guarded
        // hooks are skipped.
        if (mContentInfo != null) {

            ContentInfo contentInfo = mContentInfo;
            VideoFeedFragment fragment = null;
            if (contentInfo != null) {

                if (mContentInfo.isArticle() && mContentInfo.getArticleInfo() != null && TextCheckUtils.equalsNullSafe(mContentInfo.getArticleInfo().getVideoSource(), "youtube")) {
                    fragment = new VideoFeedFragment();

                } else if (mContentInfo.isBreaking() && mContentInfo.getBreakingInfo() != null && TextCheckUtils.equalsNullSafe(mContentInfo.getBreakingInfo().getVideoSource(), "youtube")) {
                    fragment = new VideoFeedFragment();
                }

                // Whatever the content type, fragment is non-null by the time it is bound below.
                if (fragment == null) {
                    fragment = new VideoFeedFragment();
                }
            }

            // Binds it as this page's presenter.
            accept(fragment);
            // Content info and source are handed to the presenter before attachView gives it this
            // activity as its view.
            videoPresenter.setContentInfo(mContentInfo);
            videoPresenter.setSource(mContentSource);
            videoPresenter.attachView(this);
        }
    }

    @Override
    public void onContentReady() {
        super.onContentReady();

        // These base-page controls are hidden before the presenter check, so they stay hidden even
        // on a page without a presenter.
        mIvMore.setVisibility(View.GONE);

        mIvShare.setVisibility(View.GONE);
        mFavoriteView.setVisibility(View.GONE);
        mLayoutComment.setVisibility(View.GONE);

        if (videoPresenter == null)
            return;

        // Presenter views are set up only after the base content is ready and the controls above
        // are hidden.
        videoPresenter.initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public int getDetailLayoutResId() {
        if (videoPresenter == null)
            return 0;

        return R.layout.layout_video_player_feed_content_view;
    }

    private void bindPresenter(VideoContract.Presenter presenter) {
        this.videoPresenter = (BaseVideoPresenter) presenter;
    }

    @Override
    public void loadContent() {
        // When offline, the base loading is skipped entirely and the no-network state is shown.
        if (!NetworkUtils.isNetworkConnected(this)) {
            presenter.showNoNetwork();
            return;
        }
        super.loadContent();

        showLoadingState();

        // The tip shows only when all four conditions hold: the previous activity is MainActivity
        // or none, the news tab is selected, the current board's refresh has expired, and the page
        // source is push, in-app push, share link or widget. Example: opened from a push while the
        // news tab is stale, the tip appears; opened with source "feed", it stays hidden.
        if ((NewsNavigator.getInstance().getLastActivity() == null ||
                NewsNavigator.getInstance().getLastActivity().getClass() == MainActivity.class)
                && TabSelection.SingletonHolder.instance.isNewsSelected()
                && CategoryManager.getInstance().isRefreshExpired(CategoryManager.getInstance().currentBoardId)
                && ("inAppPush".equals(mPageSource) || "push".equals(mPageSource) || "shareLink".equals(mPageSource) || "widget".equals(mPageSource))) {
            mTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRetry() {
        // A retry reloads only while mPresenter is still null and the device is back online;
        // otherwise it does nothing.
        if (mPresenter == null && NetworkUtils.isNetworkConnected(this)) {
            loadContent();
        }
    }


    @Override
    public boolean shouldReportRead() {
        // Read is reported only once the presenter has flagged the video as ended; with no
        // presenter it is never reported.
        return videoPresenter != null && videoPresenter.videoEnded;
    }

    @Override
    public void setContentDetail(NewsContent body) {
        super.setContentDetail(body);
        // Record video history.
        ReadHistoryManager.updateReadInfo(new HistoryUpdateInfo(body, mContentInfo == null ? null : mContentInfo.getType()));
        if (videoPresenter == null)
            return;

        videoPresenter.onEventG(body);
    }

    @Override
    public void onDetailLoaded(ContentBase detail) {
        super.onDetailLoaded(detail);
        // Record video history.
        ReadHistoryManager.updateReadInfo(new HistoryUpdateInfo(detail, mContentInfo == null ? null : mContentInfo.getType()));
        if (videoPresenter == null)
            return;

        videoPresenter.onEventE(detail);
    }

    @Override
    public void onResetState() {
        super.onResetState();
        videoPresenter.onLoad();
    }

    @Override
    public void onFollowed() {
        if (videoPresenter == null)
            return;

        videoPresenter.refreshHeader();
    }

    @Override
    public Event createEvent() {
        // EventBus picks the handler by the posted object's type, and ThreadMode.MAIN runs each
        // handler on the main thread; null events are dropped before forwarding.
        return new Event() {

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(final ContentEvent event) {
                if (event == null)
                    return;
                videoPresenter.onEventI(event);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(final MediaFollowEvent event) {
                if (event == null)
                    return;

                videoPresenter.updateMediaFollow(event.media);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ItemRef item) {
                if (item == null)
                    return;

                videoPresenter.onEventD(item);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(EventPayload payload) {
                if (payload == null)
                    return;
                String key = payload.key;
                // The like and like-success keys call onContentChanged with true, and the two
                // cancel keys call it with false. Other keys and null values are ignored, and the
                // value must be a ContentInfo.
                if (TextCheckUtils.equalsNullSafe(key, "event_news_like")
                        || TextCheckUtils.equalsNullSafe(key, "event_news_like_success")) {
                    if (payload.value != null) {
                        videoPresenter.onContentChanged(true, (ContentInfo) payload.value);
                    }
                } else if (TextCheckUtils.equalsNullSafe(key, "event_news_cancel_like")
                        || TextCheckUtils.equalsNullSafe(key, "event_news_cancel_like_success")) {
                    if (payload.value != null) {
                        videoPresenter.onContentChanged(false, (ContentInfo) payload.value);
                    }
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ContentRemovedEvent event) {
                if (event == null)
                    return;


                videoPresenter.onEventM(event);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ContentSelectedEvent event) {
                if (event == null)
                    return;

                videoPresenter.onEventK(event);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ContentUpdatedEvent event) {
                if (event == null)
                    return;

                videoPresenter.onEventL(event);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPresenter == null) return;

        videoPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPresenter == null) return;

        videoPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPresenter == null) return;
    }

    @Override
    public void onDestroy() {
        // Presenter teardown runs before the base class's onDestroy.
        if (videoPresenter != null) {
            videoPresenter.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void finish() {
        if (videoPresenter != null) {
            // Video end is tracked on every finish path, including the finish called from
            // showBreakingInfo, before the base class closes the page.
            videoPresenter.trackVideoEnd();
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (videoPresenter == null) return super.onKeyDown(keyCode, event);

        // The presenter sees the key first; when it returns true, the key is consumed and base
        // handling is skipped.
        return videoPresenter.onKeyDown(keyCode)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayerStatusChanged(int playbackState) {
        if (videoPresenter == null) return;

        videoPresenter.trackPlayEvent(playbackState);
    }

    @Override
    public void onDismiss() {
        if (videoPresenter == null)
            return;

        videoPresenter.markVideoEnded();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (videoPresenter == null)
            return;

        videoPresenter.notifyPlayerState(isLoading);
    }

    @Override
    public void onPlayChanged(boolean isPlaying, int playerId) {
        videoPresenter.notifyPlayerState(isPlaying, playerId);
    }

    @Override
    public void showVideo(ImmersiveModeHelper immersiveModeHelper, boolean fullscreen) {
        showVideoAt(immersiveModeHelper, fullscreen, fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showVideoAt(ImmersiveModeHelper immersiveModeHelper, boolean fullscreen, int orientation) {
        if (fullscreen) {
            immersiveModeHelper.enterImmersiveMode();
            // The orientation argument applies only here; leaving fullscreen always forces
            // portrait.
            setRequestedOrientation(orientation);
            // Immersive mode and the window fullscreen flag are set together; the exit branch
            // clears the flag and also resets the system UI flags through
            // setSystemUiVisible(true).
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            immersiveModeHelper.exitImmersiveMode();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            restoreSystemUi();
        }
        if (mLayoutHeader != null) {
            // When a header exists, it is hidden while fullscreen and shown again on exit.
            mLayoutHeader.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showContent(final ContentInfo data) {
        // Dispatches a share of data only when data is non-null and has a share URL; the report
        // params use this page's content source and the source "navigation".
        if (data != null
                && !TextCheckUtils.isEmpty(data.getShareUrl())) {

            ShareContent share = data != null ? data.generateShareInfo() : null;
            ShareReportParams params = new ShareReportParams();
            params.contentReportParams = data.generateReportParams(mContentSource);

            params.source = "navigation";
            ShareDispatcher.dispatch(this, share, params);
        }
    }

    @Override
    public void showBreakingInfo(ContentInfo data) {
        // When the content source is commentList, the page just finishes; otherwise the comment
        // list opens with source contentDetail.
        if (TextCheckUtils.equalsNullSafe(mContentSource, "commentList")) {
            finish();
        } else {
            String source = "contentDetail";
            CommentActions.startCommentListActivity(this, data, data.generateReportParams(mContentSource), source);
        }
    }

    @Override
    public void showRelated(final ContentInfo data) {
        if (data == null) return;


        List<ActionItem> list = new ArrayList<>();
        // The menu has one toggle entry whose action, label and icon follow the current state. A
        // favorited item gets "cancel_favorite", the cancel label and the favorited icon; any
        // other item gets "favorite", the add label and the empty icon.
        int favoriteStringRes = data.getIsFavorite() ? R.string.news_video_favourite_cancel_button : R.string.news_video_favourite_button;
        ActionItem actionItem = new ActionItem(
                data.getIsFavorite() ? "cancel_favorite" : "favorite"
                , NewsApplication.getInstance().getString(favoriteStringRes), data.getIsFavorite() ? R.drawable.more_action_favorited : R.drawable.more_action_no_favorited);
        list.add(actionItem);



        ContentMoreDialog contentMoreDialog = new ContentMoreDialog(this, data, list, new ActionSheetDialog.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                String action = ((ActionItem) item).getAction();
                if (TextCheckUtils.equalsNullSafe(action, "favorite")
                        || TextCheckUtils.equalsNullSafe(action, "cancel_favorite")) {
                    // Both actions lead to the same toggle, which passes data's favorite state as
                    // it is at click time.
                    addToFavorites(data);
                }
            }
        }, mContentSource, "contentDetail");
        contentMoreDialog.dialog.show();
    }

    /**
     * desc: 加入收藏
     *
     * @param data ContentInfo
     */
    protected void addToFavorites(ContentInfo data) {
        if (data == null) return;

        if (!UserHelper.isLoggedIn()) {
            // For a logged-out user, tracking is turned off before the login gate; if allowAction
            // returns false, nothing is toggled.
            mShouldTrack = false;
        }

        String actionSource = "addToFavorites";
        if (!UserHelper.allowAction(this, actionSource)) {
            return;
        }


        FavoriteActions.toggleFavorite(this, data, data.getIsFavorite(), mContentSource, null);

    }

    @Override
    public void showHeader(final ContentHeaderView headerView, ContentInfo data) {
        final MediaInfo media = BaseVideoPresenter.getMediaInfo(data);
        // No media, or a follow state of -1, leaves the header untouched.
        if (media == null || media.getIsFollowed() == -1)
            return;

        // The follow request goes ahead only when ClickGuard.isFastClick() returns true.
        if (!ClickGuard.isFastClick()) {
            return;
        }

        headerView.startFollowLoading();
        // Built afresh on each follow click for this media and header view.
        {
            // The callback ignores non-MediaInfo results and does nothing once the activity is
            // finishing. Otherwise it stops the spinner and shows the new state, and only a follow
            // adds the success toast and push dialog.
            followCallback = new SimpleCallback() {
                @Override
                public void onSuccess(Object t) {
                    MediaInfo mediaInfo = null;
                    if (t instanceof MediaInfo) {
                        mediaInfo = (MediaInfo) t;
                    }
                    if (mediaInfo == null) {
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }

                    headerView.stopFollowLoading();
                    headerView.updateFollowState(mediaInfo.isFollowed(), false);
                    if (mediaInfo.isFollowed()) {
                        MediaFollowManager.showFollowSuccessToast();
                        new MediaPushDialog(VideoPlayerActivity.this, mediaInfo).show();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage, Throwable error) {
                    super.onError(errorCode, errorMessage, error);
                    if (isFinishing()) {
                        return;
                    }
                    headerView.stopFollowLoading();
                    NewsUtils.showErrorToast(errorCode, errorMessage);
                }
            };
        }

        // A state of 1 unfollows; any other value except -1, such as 0, follows.
        if (media.getIsFollowed() == 1) {
            MediaFollowManager.unfollow(media, "contentDetail", followCallback, null);
        } else {
            MediaFollowManager.follow(media, "contentDetail", followCallback, null);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the header and system bars are hidden; when loading ends, both come back.
        if (loading) {
            if (mLayoutHeader != null) {
                mLayoutHeader.setVisibility(View.GONE);
            }
            setSystemUiVisible(false);
        } else {
            if (mLayoutHeader != null) {
                mLayoutHeader.setVisibility(View.VISIBLE);
            }
            setSystemUiVisible(true);
        }
    }

    /**
     * Hides the status and navigation bars (immersive) or shows them again.
     */
    private void setSystemUiVisible(boolean visible) {
        View decorView = getWindow().getDecorView();
        if (visible) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // Sticky immersive flags hide both bars; a swipe shows them briefly before they hide
            // again.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void restoreSystemUi() {
        setSystemUiVisible(true);
    }


    /**
     * The page always uses a dark background and theme, keeps the screen on, uses a non-light
     * status bar and shows no bottom bar.
     */
    @Override
    public int getBackgroundColorRes() {
        return R.color.content_dark_bg;
    }

    @Override
    public boolean isDarkTheme() {
        return true;
    }

    @Override
    public boolean keepScreenOn() {
        return true;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    /**
     * Holds the callback built by the latest header follow click.
     */
    private SimpleCallback followCallback;
    @Override
    public boolean shouldShowBottomBar() {
        return false;
    }

    /**
     * Asks the loader for the item's info again, as a retry.
     */
    public final void postContentEvent(ContentInfo info) {
        mPresenter.fetchInfo(true, info);
    }
}
