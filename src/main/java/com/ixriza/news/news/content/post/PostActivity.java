/*
 * Shows the detail screen for a single post, with a comment list and ad area placed below it.
 * parseIntent pulls postInfo and sourceUrl from the content info. onContentReady builds the expand
 * view that holds the comments and their load-state handling. loadContent then either renders at
 * once, when the post already has a share URL, or asks the presenter for details, which
 * onDetailLoaded copies into postInfo before rendering. After loading, a global-layout listener
 * inserts the expand view under the post once it has a height, and a scroll listener decides
 * nested comment scrolling and read reporting.
 */
package com.ixriza.news.news.content.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.bussiness.framework.core.component.presenter.RetryListener;
import com.ixriza.bussiness.framework.core.component.presenter.StateLayout;
import com.ixriza.news.R;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardPost;
import com.ixriza.news.news.board.itemview.card.post.PostView;
import com.ixriza.news.news.content.comment.CommentListView;
import com.ixriza.news.news.content.detail.BaseContentActivity;
import com.ixriza.news.news.content.detail.LikeClickListener;
import com.ixriza.news.news.content.detail.helper.LikeHelper;
import com.ixriza.news.news.content.detail.temp.ad.DetailAdBuilder;
import com.ixriza.news.news.content.detail.view.BaseContentExpandView;
import com.ixriza.news.news.content.detail.view.ContentExpandView;
import com.ixriza.news.news.content.detail.view.NestedContentScrollView;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.model.PostContent;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.post.MoreActionDialog;
import com.ixriza.news.share.payload.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class PostActivity extends BaseContentActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        BaseContentExpandView.ExpandPresenter {
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.scroll_view_content)
    NestedContentScrollView mSvContent;
    @BindView(R.id.post_view)
    PostView mPostView;

    private CommentListView commentListView;
    private LinearLayout commentLayout;
    private FrameLayout commentContainer;

    private String sourceUrl;
    private BoardPost postInfo;

    private ContentExpandView expandView;

    /**
     * layoutAttached makes sure the expand view is added only once. contentReady makes sure the
     * post is rendered only once, whichever path gets there first.
     */
    private boolean layoutAttached = false;
    private boolean contentReady = false;
    private long startTime;
    /**
     * Set once the post has been bound. onDestroy uses it to tell a finished load from a cancelled
     * one.
     */
    private boolean contentLoaded;

    /**
     * Local like state for the bottom like button. It is seeded from postInfo at the end of
     * hasValidContentId and then changed only by clicks.
     */
    int currentLikeCount;
    boolean liked;

    @Override
    public final int getDetailLayoutResId() {
        return R.layout.post_activity;
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final void onContentReady() {
        super.onContentReady();
        // Start of the load-time measurement reported by trackLoadResult.
        startTime = System.currentTimeMillis();
        expandView = new ContentExpandView(this);
        expandView.setViewPresenter(this);
        expandView.setVisibility(View.INVISIBLE);
        mPostView.setShowInDetail(true);
        mLikeView = expandView.getLikeView();
        if (mLikeView != null) {
            mLikeView.setOnLikeViewClickListener(new LikeClickListener(this));
        }
        // The expand view's own like view is hidden. Liking is handled by the bottom bar's mIvLike
        // instead.
        expandView.getLikeView().setVisibility(View.GONE);
        commentListView = (CommentListView) expandView.findViewById(R.id.comment_list_view);
        commentListView.setWrapContentHeight(true);
        commentContainer = (FrameLayout) expandView.findViewById(R.id.ff_comment_container);
        commentLayout = (LinearLayout) expandView.findViewById(R.id.ll_comment);
        // The comment area stays hidden until the state layout shows comments or a network error.
        commentLayout.setVisibility(View.GONE);
        mWhatsAppShare.setVisibility(View.GONE);
        mRlBottomLike.setVisibility(View.VISIBLE);
        StateLayout commentLoadState = new StateLayout(new RetryListener() {
            @Override
            public void onRetry() {
                // When the empty state is showing, retry opens the comment input so the user can
                // write the first comment. Otherwise, retry reloads the comment list.
                if (mContentInfo != null && commentListView.getLoadStateHandler() != null && commentListView
                        .getLoadStateHandler().isShowingEmpty()) {
                    mCommentInputView.performClick();
                } else {
                    commentListView.initViews();
                }
            }
        }, new LoadStateFactory() {
            @Override
            public View createEmptyView(Context context) {
                LoadStateView view = (LoadStateView)super.createEmptyView(context);
                view.setImageSkin(R.drawable.common_state_no_comment);
                view.setTip(R.string.news_no_comment_message);
                return view;
            }
        }){
            @Override
            public void showNetworkError() {
                super.showNetworkError();
                // A network error and loaded content both reveal the divider and the comment area.
                // A plain error leaves them hidden.
                expandView.findViewById(R.id.view_divider_1).setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.requestLayout();
            }

            @Override
            public void showContent() {
                super.showContent();
                expandView.findViewById(R.id.view_divider_1).setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.requestLayout();
            }

            @Override
            public void showError() {
                super.showError();
            }
        };
        commentLoadState.attach(commentContainer);
        commentListView.setLoadStateHandler(commentLoadState);
        commentListView.setLifecycleProvider(this);
        commentListView.setReportParams(mContentInfo.generateReportParams(mPageSource));
        commentListView.setContentInfo(mContentInfo);
        commentListView.setOpenSource(mPageSource);
    }

    @OnClick(R.id.comment_iv)
    @Override
    public void onComment() {
        if (commentLayout == null) {
            return;
        }

        // If the comment area is taller than the viewport, scrolling to childHeight minus
        // commentHeight puts its top at the top of the viewport. Example: child 2000, comments
        // 1500, viewport 1200 gives a scroll of 500. Otherwise the view scrolls to the child's
        // full height.
        if (commentLayout.getHeight() > mSvContent.getHeight()) {
            mSvContent.scrollTo(0, mSvContent.getChildAt(0).getHeight() - commentLayout.getHeight());
        } else {
            mSvContent.scrollTo(0, mSvContent.getChildAt(0).getHeight());
        }
        commentListView.scrollToTop();
    }

    @Override
    public final void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // parseIntent must run before loadContent, because loadContent does nothing while postInfo
        // is null.
        if (mContentInfo != null) {
            postInfo = mContentInfo.getPostInfo();
            if (postInfo != null) {
                sourceUrl = postInfo.getSourceUrl();
            }
        }
    }

    @Override
    public final void loadContent() {
        super.loadContent();
        if (postInfo == null) {
            return;
        }

        // With no share URL, the full post is fetched and rendering waits for onDetailLoaded. With
        // one, the post is treated as complete and rendered now. Both paths use commentListView,
        // which is created in onContentReady.
        if (TextCheckUtils.isEmpty(postInfo.getShareUrl())) {
            mPresenter.fetchInfo(false, mContentInfo);
        } else {
            contentReady = true;
            hasValidContentId();
            commentListView.initViews();
        }
    }

    /**
     * Binds the post into mPostView, reports a "success" load, and sets up the bottom like icon,
     * the like count and the toggle handler from postInfo.
     */
    private void hasValidContentId() {
        showLoadingState();
        // The post is shown right below, so the loading view does not stay over it.
        presenter.showContent();
        mPostView.autoPlayEnabled = false;
        mPostView.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        mPostView.setOnImageClickListener(new PostView.OnImageClickListener() {
            @Override
            public void onClick(SimpleDraweeView view) {
                if (!ClickGuard.isFastClick()) {
                    return;
                }
                // Images are read from mContentInfo's post info at click time, not when the
                // listener is created.
                ArrayList<ImageHtmlTag> images = (ArrayList<ImageHtmlTag>) mContentInfo.getPostInfo().getImages();
                if (images != null && !images.isEmpty()) {
                    mShouldTrack = false;
                    ContentExtras extras = getReportParams();
                    NewsNavigator.getInstance().openGallery(PostActivity.this, images, 0, extras);
                }
            }
        });
        mPostView.bindContent(mContentInfo);
        boolean isLiked = postInfo.getIsLiked();
        if (mLikeView != null)
            mLikeView.setIsLike(isLiked);
        contentLoaded = true;
        trackLoadResult("success");

        //like 信息区
        boolean isLiked1   = postInfo.getIsLiked();
        int likeCount = postInfo.getLikeCount();

        if (isLiked1) {
            StyleBinder.applySrc(mIvLike, R.drawable.article_like_icon);
        } else {
            StyleBinder.applySrc(mIvLike, R.drawable.article_unlike_icon);
        }
        showLikeCount(likeCount);

        mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Example: with currentLikeCount 5 and liked false, a click shows the liked
                    // icon and 6, then stores 6 and true. LikeHelper receives the old status
                    // (false).
                    boolean oldLikeStatus = liked;
                    boolean newLikeStatus = !liked;

                    if (newLikeStatus) {
                        StyleBinder.applySrc(mIvLike, R.drawable.article_like_icon);
                    } else {
                        StyleBinder.applySrc(mIvLike, R.drawable.article_unlike_icon);
                    }

                    int likeCountNum = newLikeStatus ? (currentLikeCount + 1) : (currentLikeCount - 1);
                    showLikeCount(likeCountNum);
                    currentLikeCount = likeCountNum;
                    liked = newLikeStatus;

                    LikeHelper.toggleLike(PostActivity.this, mContentInfo, getReportParams(),
                            oldLikeStatus, "feed",
                            null, true);
                }
        });

        // The like state is seeded after the listener is attached. This is fine, because clicks
        // can only arrive later.
        currentLikeCount = postInfo.getLikeCount();
        liked = postInfo.getIsLiked();
    }

    private void showLikeCount(int likeCount) {
        // Non-positive counts hide the label. For example, 0 hides it and 3 shows "3".
        if (likeCount > 0) {
            mTvLike.setText(String.valueOf(likeCount));
            mTvLike.setVisibility(View.VISIBLE);
        } else {
            mTvLike.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadFinished(){
        super.onLoadFinished();
        // The layout listener is never removed, so onGlobalLayout runs on every layout pass. The
        // layoutAttached flag limits it to one insertion.
        mPostView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mSvContent.setOnScrollChangedListener(scrollListener);
    }

    private NestedContentScrollView.OnScrollChangedListener scrollListener = new NestedContentScrollView
            .OnScrollChangedListener() {
        @Override
        public void onScrolled(View mView, int diffX, int diffY) {
            // Nested scrolling inside the comment list is turned on only when the content is
            // scrolled to its bottom and the list is at least one screen tall.
            boolean isEnableCommentScroll = mSvContent.getScrollBottom() >= mSvContent.getChildAt(0).getHeight() &&
                    commentListView.getHeight() >= getResources().getDisplayMetrics().heightPixels;
            if (isEnableCommentScroll) {
                commentListView.setNestedScrollEnable(true);
            } else {
                commentListView.setNestedScrollEnable(false);
            }
            mTracked = true;
            boolean isRead = shouldReportRead();
            // mSaved latches true once the post counts as read. When mNeedRefresh is set, the
            // listener is detached after the first read.
            mSaved = mSaved || isRead;
            if (!isRead) {
                return;
            }
            if (mNeedRefresh) {
                mSvContent.setOnScrollChangedListener(null);
            }
        }

    };

    @Override
    public final void onDetailLoaded(ContentBase response) {
        super.onDetailLoaded(response);
        // Skips the response if the post was already rendered from loadContent or from an earlier
        // response. Only a PostContent response fills postInfo.
        if (contentReady) {
            return;
        }
        if (response == null || !(response instanceof PostContent)) {
            return;
        }

        contentReady = true;
        PostContent postContent = (PostContent) response;
        postInfo.setContent(postContent.getContent());
        postInfo.setType(postContent.getType());
        postInfo.setUserName(postContent.getUserName());
        postInfo.setAvatar(postContent.getAvatar());
        postInfo.setFeaturedTime(postContent.getPublishTime());
        postInfo.setImages(postContent.getImages());
        postInfo.setShareUrl(postContent.getShareUrl());
        postInfo.setCommentCount(postContent.getCommentCount());
        postInfo.setIsLiked(postContent.getIsLiked());
        postInfo.setLikeCount(postContent.getLikeCount());
        hasValidContentId();
        commentListView.initViews();
    }

    @Override
    public void onGlobalLayout() {
        int minHeight = mPostView.getHeight();
        // Before the post is measured its height is 0. The listener waits for a later layout pass.
        if (minHeight <= 0) {
            return;
        }

        int padding = DeviceUtils.dp2px(this, 42.0F);
        if (!layoutAttached) {
            layoutAttached = true;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, padding, 0, 0);
            // The expand view's height fills the rest of the viewport. Example: viewport 1200,
            // post 700 and 42 dp padding (126 px at 3x density) give 374.
            expandView.showWithHeight(mSvContent.getHeight() - mPostView.getHeight() - padding);
            ViewGroupUtils.addViewSafely(mLayoutContent, expandView, layoutParams);

            DetailAdBuilder builder = new DetailAdBuilder();
            builder.contentInfo = mContentInfo;
            builder.container = expandView.getAdContain();
            expandView.setAdView(builder.createView(this));
        }
    }

    @Override
    public final boolean isDataReady() {
        // Ready only after the intent supplied postInfo and a detail response has arrived.
        if (postInfo == null || mDetailResponse == null) {
            return false;
        }
        return true;
    }

    @Override
    public final ShareContent getShareConfig() {
        return postInfo.generateShareInfo();
    }

    @Override
    public final String getContentUrl() {
        return mContentSource;
    }

    @Override
    public final String getContentId() {
        return String.valueOf(mContentInfo.getContentSelfId());
    }

    @Override
    public final String getShareImageUrl() {
        List<ImageHtmlTag> images = postInfo.getImages();
        // Uses the first image's URL, or null when the post has no images.
        if (images != null && images.size() > 0) {
            return images.get(0).getRightUrl();
        }
        return null;
    }

    @Override
    public final boolean shouldReportRead() {
        if (mPostView != null && mSvContent != null) {
            // The post counts as read once the visible bottom of the scroll view reaches the
            // post's height. Example: post 900 px and scroll bottom 950 gives true.
            return mSvContent.getScrollBottom() >= mPostView.getHeight();
        }
        return false;
    }

    private void trackLoadResult(String result) {
        // Elapsed time is measured from startTime, which is set in onContentReady.
        if (postInfo == null) {
            return;
        }
        long spent = System.currentTimeMillis() - startTime;
        EventReporter.reportContentLoadFinished(String.valueOf(postInfo.getId()), postInfo.getType(), mContentSource,
                result, spent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the post was never bound, the visit is reported as "cancel".
        if (!contentLoaded) {
            trackLoadResult("cancel");
        }
    }

    @Override
    public final Activity showInviteSuccess() {
        return this;
    }

    @Override
    public final void showMoreDialog(){
        if (!ClickGuard.isFastClick()) {
            return;
        }
        // The dialog opens only when mLoadPending is true and the click guard passes.
        if (!mLoadPending) {
            return;
        }
        new MoreActionDialog(this, mContentInfo, mContentSource, sourceUrl, mPageSource).show();
    }
}
