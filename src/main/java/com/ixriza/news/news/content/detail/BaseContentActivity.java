/*
 * Base screen for one content detail page. onCreate reads a ContentInfo from the launch intent,
 * inflates the subclass's detail layout into a fixed outer layout, binds and styles the header and
 * comment bar, and then starts a single ContentLoader request. setContentDetail and onDetailLoaded
 * store the loaded results. The page counts as ready only once both mContentDetail and
 * mDetailResponse are set, and this gates sharing, favoriting and liking. Reading time runs from
 * onResume to onPause and is reported on each qualifying pause. An EventBus subscriber, registered
 * at the end of onCreate and removed in onDestroy, keeps the media-follow state and the comment
 * count in step with events posted elsewhere.
 */
package com.ixriza.news.news.content.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.R;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.common.ShareChannel;
import com.ixriza.news.base.event.ItemRef;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.config.RatingPrompter;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.ContentMoreDialog;
import com.ixriza.news.news.content.comment.CommentActions;
import com.ixriza.news.news.content.comment.model.CommentDraft;
import com.ixriza.news.news.content.detail.helper.ContentLoader;
import com.ixriza.news.news.content.detail.helper.LikeHelper;
import com.ixriza.news.news.content.detail.view.FavoriteView;
import com.ixriza.news.news.content.detail.view.LikeView;
import com.ixriza.news.news.content.favorite.FavoriteActions;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.platform.PlatformRegistry;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen with a fixed outer layout (content_base_activity) holding a header, a comment bar
 * and a load-state area. Subclasses supply only the inner detail layout through getDetailLayoutResId.
 */
public abstract class BaseContentActivity extends BaseDividerActivity{

    /**
     * Holds the "content_source" intent extra. It is passed to the loader, the report params and
     * the dialogs, and onComment compares it with "commentList".
     */
    protected String mContentSource;

    public String mPageSource;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_new_news_tip)
    protected AppCompatTextView mTip;
    @BindView(R.id.view_favorite)
    protected FavoriteView mFavoriteView;
    @BindView(R.id.layout_header)
    protected View mLayoutHeader;
    @BindView(R.id.layout_comment)
    protected View mLayoutComment;
    @BindView(R.id.comment_input_view)
    public View mCommentInputView;
    @BindView(R.id.like_iv)
    public ImageView mIvLike;
    @BindView(R.id.iv_whatsapp_share)
    public ImageView mWhatsAppShare;
    @BindView(R.id.bottom_like)
    public RelativeLayout mRlBottomLike;
    @BindView(R.id.tv_like)
    public TextView mTvLike;

    private TextView commentCountView;

    protected ImageView mIvShare;
    protected ImageView mIvMore;

    protected View mDetailView;
    protected FrameLayout mLayoutLoadState;

    protected LikeView mLikeView;
    protected ViewGroup mLayoutMain;

    protected ContentLoader mPresenter;

    public ContentInfo mContentInfo;

    /**
     * Only showLoadingState sets this; showMoreDialog does nothing until it is true.
     */
    protected boolean mLoadPending = false;

    protected MediaInfo mMediaInfo;

    /**
     * Taken from the article or breaking info in parseIntent; every other content type gets false.
     */
    protected boolean mIsBn = false;

    protected boolean mTracked = false;
    protected boolean mSaved = false;
    /**
     * Start of the current reading interval in epoch milliseconds. It stays 0 until onResume or
     * showLoadingState sets it, and onPause reports nothing while it is 0.
     */
    protected long mResumeTime = 0;

    /**
     * onFavorite clears this for logged-out users. The next onPause then skips reporting, and the
     * next onResume sets it back to true without resetting mResumeTime.
     */
    protected boolean mShouldTrack = true;

    protected boolean mNeedRefresh = false;

    /**
     * Makes loadContent run its body at most once per activity instance.
     */
    private boolean mInitialized = false;

    protected NewsContent mContentDetail;

    protected ContentBase mDetailResponse;

    @Override
    public final View createContentView() {
        return null;
    }

    /**
     * Final, so every subclass shares the outer layout; detail content comes in through
     * getDetailLayoutResId instead.
     */
    @Override
    public final int getLayoutResId() {
        return R.layout.content_base_activity;
    }

    /**
     * Returning 0 or a negative value skips inflation and leaves mDetailView null.
     */
    public abstract int getDetailLayoutResId();

    /**
     * Hook called in onCreate after the views are bound and styled but before loadContent.
     */
    public void onContentReady() {
    }

    @Override
    public final boolean showDivider(){
        return true;
    }

    @Override
    public boolean hasPresenter(){
        return true;
    }

    /**
     * When true, onCreate uses getBackgroundColorRes and the gallery-style drawables for the
     * header and the comment bar.
     */
    public boolean isDarkTheme() {
        return false;
    }

    /**
     * Background of the main layout in the dark theme.
     */
    public int getBackgroundColorRes() {
        return R.color.content_dark_bg;
    }

    /**
     * True keeps the screen on while this page shows.
     */
    public boolean keepScreenOn() {
        return false;
    }

    /**
     * False hides the comment bar.
     */
    public boolean shouldShowBottomBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because later steps read mContentInfo, and parseIntent guarantees it is
        // non-null.
        parseIntent(getIntent());

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // Missing views are tolerated here, since each lookup in this block is null-checked before
        // use.
        mLayoutMain = findViewById(R.id.layout_content_main);
        if (mLayoutMain != null) {
            if (isDarkTheme()) {
                mLayoutMain.setBackgroundResource(getBackgroundColorRes());
            } else {
                StyleBinder.applyBackground(mLayoutMain, R.color.bg);
            }
        }

        ViewGroup containerView = findViewById(R.id.layout_detail_container);
        if (containerView != null) {
            int resId = getDetailLayoutResId();
            if (resId > 0) {
                // Inflating with attachToRoot false and then adding the view gives it the
                // container's layout params, and inflate returns the detail view itself rather
                // than the container.
                mDetailView = layoutInflater.inflate(resId, containerView, false);
                containerView.addView(mDetailView);
            }
        }

        if (keepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        mLayoutLoadState = findViewById(R.id.layout_load_state);
        if (mLayoutLoadState != null) {
            // presenter is inherited and drives the loading and error display (showLoading,
            // showError) inside this area.
            presenter.attach(mLayoutLoadState);
        }

        // Must come before the lines below, which dereference bound fields such as mLayoutComment,
        // mLayoutHeader and mWhatsAppShare.
        ButterKnife.bind(this);

        // These views are not bound by annotation, so they are looked up inside the already-bound
        // comment and header layouts.
        commentCountView = mLayoutComment.findViewById(R.id.tv_comment);
        mIvShare = mLayoutComment.findViewById(R.id.iv_share);
        mIvMore = mLayoutHeader.findViewById(R.id.iv_more);

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });

        mWhatsAppShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWhatsApp();
            }
        });

        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });

        if (isDarkTheme()) {
            mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
            StyleBinder.applySrc(mIvBack, R.drawable.article_gallery_header_back);
            StyleBinder.applySrc(mIvMore, R.drawable.article_gallery_more);
            StyleBinder.applySrc(mIvShare, R.drawable.article_gallery_share);
            mFavoriteView.setDisable(R.drawable.article_fav_gallery_unfavorited);
            mFavoriteView.mCommonLoadingView.setLoadingImg(R.drawable.common_loading_flash);
        }

        // Dimmed while no share URL is known; onDetailLoaded restores full opacity.
        if (!isShareAllowed()) {
            mIvShare.setAlpha(0.6f);
        }

        mFavoriteView.setDisable(R.drawable.article_fav_unfavorited);
        mFavoriteView.enableWithSkin(R.drawable.article_fav_unfavorited);

        if (isDarkTheme()) {
            StyleBinder.applyBackground(mCommentInputView, R.drawable.article_comment_bg);
            StyleBinder.applyTextColor((TextView) mCommentInputView.findViewById(R.id.tv_comment_input), R.color.color_3);
        } else {
            StyleBinder.applyBackground(mLayoutComment, R.color.bg);
        }

        if (!shouldShowBottomBar()) {
            mLayoutComment.setVisibility(View.GONE);
        }

        // Shows the count carried in the intent until onDetailLoaded replaces it with the loaded
        // value.
        updateCommentCount(mContentInfo.getCommentCount());

        onContentReady();

        loadContent();

        // Runs once loadContent has returned.
        onLoadFinished();

        // Registered last and removed in onDestroy; its handlers run on the main thread.
        EventBus.getDefault().register(mEventSubscriber);
    }

    public void onLoadFinished() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mEventSubscriber);
        if (mContentDetail != null) {
            // The rating prompt is offered only if detail content was loaded during this visit.
            RatingPrompter.Holder.getInstance().showRatingPrompt();
        }
    }

    public void onResetState() {

    }

    @Override
    public void finish() {
        // Read before super.finish. When this page is the task's root, MainActivity is started so
        // that closing the page leads to the main screen, and the slide transition is applied
        // after finishing.
        boolean isRoot = isTaskRoot();
        if (isRoot) {
            Intent intent = new Intent(BaseContentActivity.this, MainActivity.class);
            startActivity(intent);
        }
        super.finish();
        if (isRoot) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold);
        }
    }

    /**
     * Static and empty here; the follow handler calls it after updating the follow flags.
     */
    protected static void onMediaFollowChanged() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // False after onFavorite ran for a logged-out user. This pause is skipped, and onResume
        // restores tracking.
        if (!mShouldTrack) {
            return;
        }

        // Posts are tracked without detail content; every other type needs mContentDetail to be
        // loaded.
        if (mContentInfo == null || (!mContentInfo.isPost() && mContentDetail == null)) {
            return;
        }

        // Nothing is reported when no interval has started, when no loader exists (invalid id) or
        // when the loader marked the content not found.
        if (mResumeTime <= 0 || mPresenter == null || mPresenter.notFound) {
            return;
        }

        long duration = mResumeTime <= 0 ? 0 : System.currentTimeMillis() - mResumeTime;
        // Counts whole seconds, truncated. A resume at 10000 ms and a pause at 14500 ms give a
        // duration of 4500 and a readTime of 4, which marks the item read; 2900 ms gives 2 and
        // does not.
        long readTime = duration / 1000;
        // Guards against a wall clock that was set backwards during the visit.
        if (readTime < 0) {
            readTime = 0;
        }

        if (readTime >= 3) {
            NewsNavigator.getInstance().markContentRead(mContentInfo.getContentSelfId(), mContentInfo.getType());
        }

        if (readTime >= 3 || mTracked) {
            if (!mTracked) {
                // shouldReportRead returns false here; subclasses decide whether the read is
                // saved.
                mSaved = shouldReportRead();
            }
        }

        ContentExtras extras = getReportParams();

        // Sent on every pause that passes the checks above, with the duration in milliseconds,
        // even when it is under three seconds.
        EventReporter.reportContentQuit(extras.topicId, extras.label, duration, extras.source, mPageSource, isDataReady());
    }

    public final ContentExtras getReportParams() {
        return mContentInfo.generateReportParams(mContentSource);
    }

    public boolean shouldReportRead() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mShouldTrack) {
            mShouldTrack = true;
            return;
        }
        mResumeTime = System.currentTimeMillis();
    }

    /**
     * Falls back to an empty ContentInfo so that mContentInfo is never null afterwards. Media and
     * the isBn flag come from the type-specific info, and other types leave mMediaInfo null.
     */
    public void parseIntent(Intent intent) {
        if (intent.hasExtra(NewsNavigator.extraContentInfo)) {
            mContentInfo = intent.getParcelableExtra(NewsNavigator.extraContentInfo);
        }

        if (mContentInfo == null) {
            mContentInfo = new ContentInfo();
        }

        if (mContentInfo.isArticle()) {
            mMediaInfo = mContentInfo.getArticleInfo().getMedia();
            mIsBn = mContentInfo.getArticleInfo().getIsBn();
        } else if (mContentInfo.isBreaking()) {
            mMediaInfo = mContentInfo.getBreakingInfo().getMedia();
            mIsBn = mContentInfo.getBreakingInfo().getIsBn();
        } else if (mContentInfo.isSurvey()) {
            mMediaInfo = mContentInfo.getSurveyInfo().getMedia();
            mIsBn = false;
        } else if (mContentInfo.isTheme()) {
            mMediaInfo = mContentInfo.getThemeInfo().getMedia();
            mIsBn = false;
        }

        mContentSource = intent.getStringExtra("content_source");
    }

    /**
     * With an invalid id the loader is never created. onRetry, onComment, onCommentInput and
     * onNetworkChanged then see mPresenter as null and either show the error again or do nothing.
     */
    public void loadContent() {
        if (mInitialized) {
            return;
        }

        mInitialized = true;

        if (hasValidContentId()) {
            mPresenter = new ContentLoader(this, mContentSource);
            mPresenter.loadContent(true);
        } else {
            presenter.showError();
        }
    }

    /**
     * Both the parsed content and the raw detail response must be present; sharing, favoriting and
     * liking depend on this.
     */
    public boolean isDataReady() {
        return mDetailResponse != null && mContentDetail != null;
    }

    /**
     * Posts need only a positive id. Other types also need a non-empty URL, so id 42 with an empty
     * URL fails.
     */
    private boolean hasValidContentId() {
        if (mContentInfo.isPost()) {
            return mContentInfo.getContentSelfId() > 0;
        }

        return mContentInfo.getContentSelfId() > 0 && !TextCheckUtils.isEmpty(mContentInfo.getContentUrl());
    }

    public void setContentDetail(NewsContent newsContent) {
        this.mContentDetail = newsContent;
    }

    /**
     * A null result clears mDetailResponse and stops, which leaves the page not ready. Otherwise
     * the comment count is broadcast, and the favorite, comment-count and like views refresh. The
     * loaded media then replaces the media from the intent, where a follow flag of 1 means
     * followed.
     */
    public void onDetailLoaded(ContentBase baseDetail) {
        mDetailResponse = baseDetail;
        if (mDetailResponse == null) {
            return;
        }

        CommentActions.postCommentCountChanged(mContentInfo.getContentSelfId(), mContentInfo.getType(), mDetailResponse.getCommentCount());

        updateFavoriteView();
        updateCommentCount(mDetailResponse.getCommentCount());
        updateLikeView();

        if (mDetailResponse != null && mDetailResponse.getMedia() != null) {
            mMediaInfo = mDetailResponse.getMedia();
            mMediaInfo.setFollowed(mDetailResponse.getIsMediaFollowed() == 1);
        }

        mIvShare.setAlpha(1.0f);
    }

    public void onFollowed() {

    }

    /**
     * True as soon as the intent carries a share URL, even before loading, or once the data is
     * ready.
     */
    public final boolean isShareAllowed() {
        return (mContentInfo != null  && !TextCheckUtils.isEmpty(mContentInfo.getShareUrl()))|| isDataReady();
    }

    /**
     * Loaded detail takes precedence; otherwise ContentInfo builds the share info from intent
     * data. It returns null only when mContentInfo is null.
     */
    public ShareContent getShareConfig() {
        if (isDataReady()) {
            ShareContent content = new ShareContent();
            content.setTitle(mContentDetail.getTitle());
            content.setUrl(mDetailResponse.getShareUrl());
            content.setImageUrl(getShareImageUrl());
            return content;
        } else if (mContentInfo != null) {
            return mContentInfo.generateShareInfo();
        }
        return null;
    }

    public final ShareReportParams createShareData(String source) {
        ShareReportParams params = new ShareReportParams();
        params.contentReportParams = getReportParams();
        params.source = source;
        return params;
    }

    /**
     * Needs mContentDetail, which getShareConfig ensures through isDataReady. The first larger
     * image wins over the first inline image, and null means there is no image.
     */
    public String getShareImageUrl() {
        List<ImageHtmlTag> attachmentLarger = mContentDetail.getLargerList();
        if (attachmentLarger != null && attachmentLarger.size() > 0) {
            return attachmentLarger.get(0).getRightUrl();
        }

        List<ImageHtmlTag> attachments = mContentDetail.getImageList();
        if (attachments != null && attachments.size() > 0) {
            return attachments.get(0).getRightUrl();
        }

        return null;
    }

    public final void shareContent() {
        // Proceeds only when ClickGuard.isFastClick returns true; most click handlers here start
        // with the same guard.
        if (!ClickGuard.isFastClick()) {
            return;
        }
        if (!isShareAllowed()) {
            return;
        }

        ShareDispatcher.dispatch(this, getShareConfig(), createShareData("navigation"));
    }

    public final void shareToWhatsApp() {
        if (!ClickGuard.isFastClick()) {
            return;
        }

        if (!isShareAllowed()) {
            return;
        }

        ShareReportParams shareData = createShareData("navigation");
        // Uses the same report params as shareContent, plus a click source for the comment-bar
        // button.
        shareData.clickSource = "commentBar";
        ShareChannel channel= ShareChannel.WHATSAPP;
        ShareDispatcher.dispatchTo(this, PlatformRegistry.PlatformRegistryHolder.getInstance().getPlatform(channel), getShareConfig(), shareData);
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        if (!ClickGuard.isFastClick()) {
            return;
        }
        finish();
    }

    public void showMoreDialog() {
        if (!ClickGuard.isFastClick()) {
            return;
        }

        // The dialog stays closed until showLoadingState has set mLoadPending.
        if (!mLoadPending) {
            return;
        }

        new ContentMoreDialog(this, mContentInfo, null, null, mContentSource, "contentDetail").dialog.show();
    }

    @Override
    public void onRetry() {
        super.onRetry();

        if (hasValidContentId() && mPresenter != null) {
            // The argument is true only while no detail response has arrived.
            mPresenter.loadContent(mDetailResponse == null);
        } else {
            presenter.showError();
        }
    }

    /**
     * Reads mDetailResponse without a null check, so callers must run after a detail has loaded.
     */
    protected final void updateFavoriteView() {
        int favorited = isDarkTheme() ? R.drawable.article_fav_gallery_favorited : R.drawable.article_fav_favorited;
        int disable = isDarkTheme() ? R.drawable.article_fav_gallery_unfavorited : R.drawable.article_fav_unfavorited;
        mFavoriteView.enableWithSkin(mDetailResponse.getIsFavorited() ? favorited : disable);
    }

    @OnClick(R.id.view_favorite)
    protected void onFavorite() {
        if (!ClickGuard.isFastClick()) {
            return;
        }

        if (!isDataReady()) {
            return;
        }

        // Suspends read tracking for the next pause and resume when the user is logged out, even
        // if allowAction then refuses.
        if (!UserHelper.isLoggedIn()) {
            mShouldTrack = false;
        }

        if (!UserHelper.allowAction(this, "addToFavorites")) {
            return;
        }

        mFavoriteView.showLoading();

        // The success callback flips the local flag to match the toggled state. The error callback
        // only hides the loading view and redraws the unchanged flag.
        FavoriteActions.toggleFavorite(this, mContentInfo, mDetailResponse.getIsFavorited(), mContentSource, new SimpleCallback<Object>() {
            @Override
            public void onResult(Object object) {
                mDetailResponse.setIsFavorited(!mDetailResponse.getIsFavorited());
                mFavoriteView.hideLoading();
                updateFavoriteView();
            }

            @Override
            public void onError(String code, String message, Throwable throwable) {
                mFavoriteView.hideLoading();
                updateFavoriteView();
            }
        });
    }

    protected final void resetLikeView() {
        if (mLikeView != null) {
            mLikeView.hideLoading();
        }
    }

    protected final void updateLikeView() {
        if (mLikeView == null || mDetailResponse == null) {
            return;
        }
        mLikeView.setIsLike(mDetailResponse.getIsLiked());
    }

    /**
     * Reached through LikeClickListener. mLikeView is not assigned in this class, so the null
     * checks cover subclasses that provide no like view.
     */
    protected final void toggleLike() {

        if (!ClickGuard.isFastClick()) {
            return;
        }

        if (!isDataReady()) {
            return;
        }

        if (mLikeView != null) {
            mLikeView.showLoading();
        }

        // Follows the same pattern as onFavorite: success flips isLiked locally, and failure
        // redraws the old value.
        LikeHelper.toggleLike(this, mContentInfo, getReportParams(), mDetailResponse.getIsLiked(),
            "contentDetail", new SimpleCallback<Object>() {
                @Override
                public void onResult(Object object) {
                    mDetailResponse.setIsLiked(!mDetailResponse.getIsLiked());
                    resetLikeView();
                    updateLikeView();
                }

                @Override
                public void onError(String code, String message, Throwable throwable) {
                    resetLikeView();
                    updateLikeView();
                }
            }, true);
    }

    @OnClick(R.id.comment_iv)
    public void onComment() {
        if (!ClickGuard.isFastClick()) {
            return;
        }

        if (!hasValidContentId() || mPresenter == null || mPresenter.notFound) {
            return;
        }

        // When opened from the comment list, the page finishes back to that list instead of
        // opening another one on top.
        if (TextCheckUtils.equalsNullSafe(mContentSource, "commentList")) {
            finish();
        } else {
            CommentActions.startCommentListActivity(this, mContentInfo, getReportParams(), "contentDetail");
        }
    }

    @OnClick(R.id.comment_input_view)
    void onCommentInput() {
        if (!hasValidContentId() || mPresenter == null || mPresenter.notFound) {
            return;
        }

        CommentDraft draft = new CommentDraft("comment", getReportParams());
        draft.avatar = "contentDetail";
        CommentActions.showReplyDialog(this, draft);
    }

    /**
     * Zero or negative counts hide the label instead of showing 0.
     */
    protected final void updateCommentCount(int commentCountValue) {
        if (commentCountValue > 0) {
            commentCountView.setText(String.valueOf(commentCountValue));
            commentCountView.setVisibility(View.VISIBLE);
        } else {
            commentCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Also restarts the reading interval, so time before loading began is not counted.
     */
    protected final void showLoadingState() {
        if (mPresenter == null || mPresenter.notFound) {
            return;
        }

        mLoadPending = true;
        presenter.showLoading();
        mResumeTime = System.currentTimeMillis();
    }

    public final ContentInfo getContentInfo() {
        return mContentInfo;
    }

    @Override
    public final void onNetworkChanged(boolean available) {
        super.onNetworkChanged(available);
        // Refetches only when connectivity returns before any detail has loaded, the id is valid
        // and a loader exists.
        if (mDetailResponse == null && available && hasValidContentId() && mPresenter != null) {
            mPresenter.fetchInfo(false, mContentInfo);
        }
    }

    @OnClick(R.id.tv_new_news_tip)
    public void goBack() {
        finish();
    }

    Event mEventSubscriber = new Event() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(MediaFollowEvent event) {
            MediaInfo info = event.media;
            // Ignores events for other media, compared by media id. The detail response stores the
            // follow flag as 1 or 0.
            if (mMediaInfo == null || info == null || mMediaInfo.getMediaId() != info.getMediaId()) {
                return;
            }

            if (mDetailResponse != null) {
                mDetailResponse.setIsMediaFollowed(info.isFollowed() ? 1 : 0);
            }

            if (mMediaInfo != null) {
                mMediaInfo.setFollowed(info.isFollowed());
            }

            onMediaFollowChanged();

            // When event.following is set, the follow guidance is marked as shown and the
            // onFollowed hook runs.
            if (event.following) {
                MediaFollowManager.setContentFollowGuidanceShown();
                onFollowed();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(ItemRef ref) {

            // Matches on both the content id and the type name.
            if (mContentInfo.getContentSelfId() != ref.id || !TextCheckUtils.equalsNullSafe(mContentInfo.getType(), ref.name)) {
                return;
            }

            if (mDetailResponse != null) {
                // When ref.selected is set, the stored count grows by one; otherwise ref.position
                // becomes the new total. With 5 stored, a selected event gives 6, and an
                // unselected event with position 3 gives 3.
                mDetailResponse.setCommentCount(ref.selected ? mDetailResponse.getCommentCount() + 1 : ref.position);
            }

            // A selected event with no detail loaded updates nothing, because the displayed count
            // would come from the missing response.
            if (!ref.selected || mDetailResponse != null) {
                updateCommentCount(ref.selected ? mDetailResponse.getCommentCount() : ref.position);
            }
        }
    };

    @Override
    public final Map getPageParams() {
        ContentExtras extras = getReportParams();
        long boardId = mContentInfo.getBoardId();
        // Special boards are reported as -1, and mediaId is likewise -1 when there is no media.
        if (CategoryManager.getInstance().isSpecialBoard(boardId)) {
            boardId = -1;
        }

        // The capacity of 9 matches the nine entries put below.
        Map<String, Object> params = new ArrayMap<>(9);
        params.put("boardId", boardId);
        params.put("contentId", extras.topicId);
        params.put("contentType", extras.label);
        params.put("type", extras.tag);
        params.put("contentSet", extras.status);
        params.put("contentSource", extras.source);
        params.put("mediaId", mMediaInfo != null ? mMediaInfo.getMediaId() : -1L);
        params.put("groupId", extras.extraStatus);
        params.put("photoType", mContentInfo.getStyle());
        return params;
    }

    @Override
    public final String getPageName() {
        return "contentDetail";
    }
}
