/*
 * Shows one media source's page: a collapsing header with its icon, name, intro and follow button,
 * above a MediaDetailHeader list that is built only after the first layout pass. The MediaInfo
 * arrives as an Intent extra. A global-layout listener records the header views' start positions,
 * sets layoutReady, attaches the state presenter to the load-state container, and creates and
 * loads the list. Only after that does the app-bar offset listener move the icon, name and intro
 * toward the toolbar title positions as the header collapses. Follow clicks go through
 * MediaFollowManager, and MediaFollowEvent messages for the same media id update mediaInfo, the
 * follow button and the list header.
 */
package com.ixriza.news.news.follow.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.presenter.StateLayout;
import com.ixriza.bussiness.framework.core.component.swipe.SwipeBackLayout;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.component.BaseHeader;
import com.ixriza.news.base.ui.widget.recyclerview.ScrollHandlerRecyclerView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.ScrollPauseActivity;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.news.news.content.video.helper.FollowView;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaDetailActivity extends ScrollPauseActivity {

    @BindView(R.id.iv_media)
    UIModeDraweeView mIvMedia;
    @BindView(R.id.tv_media)
    TextView mTvMedia;
    @BindView(R.id.tv_media_intro)
    TextView mTvMediaIntro;
    @BindView(R.id.tv_title)
    UIModeTextView mTvTitle;
    @BindView(R.id.iv_title)
    BaseDraweeView mIvTitle;
    @BindView(R.id.iv_right)
    BaseDraweeView mIvRight;

    /**
     * Not bound from the layout. It is created in globalLayoutListener, so it stays null until the
     * first layout pass has run.
     */
    MediaDetailHeader mediaListView;
    @BindView(R.id.layout_follow)
    FollowView mFollowView;
    @BindView(R.id.layout_load_state)
    ViewGroup mLayoutLoadState;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * Start X/Y of the toolbar title text and title icon, cached in onGlobalLayout. At full
     * collapse the header name and icon end up on these spots.
     */
    float[] titlePosition = new float[2];
    float[] titleIconPosition = new float[2];
    /**
     * media文本位置
     */
    float[] mediaTextPosition = new float[2];
    /**
     * media角标位置
     */
    float[] mediaIconPosition = new float[2];
    /**
     * Start Y of the intro text and of the toolbar, used to slide the intro up as the header
     * collapses.
     */
    float introY;
    float toolbarY;
    /**
     * Set once positions are cached. Until then offset changes are ignored, because the position
     * arrays still hold zeros.
     */
    boolean layoutReady;
    /**
     * The last app-bar offset, reused to place the push guide again when a swipe-back gesture
     * returns to 0.
     */
    int appBarOffset;
    /**
     * 0 when the app bar is fully expanded and 1 when fully collapsed.
     */
    float scrollProgress;

    private MediaInfo mediaInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mediaInfo stays null without this extra. In that case the intro is hidden, the follow
        // button is never refreshed, and the list is built with media id -1.
        if (getIntent().hasExtra(NewsNavigator.extraMediaInfo)) {
            mediaInfo = getIntent().getParcelableExtra(NewsNavigator.extraMediaInfo);
        }
        // Binding must come before any view field is used below.
        ButterKnife.bind(this);

        // Defers position caching and list creation until the title view has been laid out.
        mTvTitle.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        if (mediaInfo != null) {
            NewsNavigator.loadMeasuredImage(mIvMedia, mediaInfo.getIcon());

            mTvTitle.setText(mediaInfo.getName());
            mTvMedia.setText(mediaInfo.getName());
            if (!TextCheckUtils.isEmpty(mediaInfo.getIntro())) {
                mTvMediaIntro.setText(mediaInfo.getIntro());
                mTvMediaIntro.setVisibility(View.VISIBLE);
            } else {
                mTvMediaIntro.setVisibility(View.GONE);
            }
            refreshFollowState();
        } else {
            mTvMediaIntro.setVisibility(View.GONE);
        }
        // The right icon acts as the back button and finishes the activity.
        mIvRight.setImageSkin(BaseHeader.getDefaultBackIconResId());
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!layoutReady) {
                    return;
                }
                appBarOffset = verticalOffset;
                // For example, with a total scroll range of 300 and verticalOffset -150, progress
                // = 150 / 300 = 0.5. The icon scale is then 0.5 + 0.5 * 0.5 = 0.75, and every
                // translation below is half of its full-collapse value.
                scrollProgress = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();

                // The push guide is managed here only while the list header is shown: it is hidden
                // at full collapse and shown at any other offset.
                if (mediaListView.headerShown) {
                    if (scrollProgress == 1.0f) {
                        mediaListView.dismissPushGuide();
                    } else {
                        mediaListView.showPushGuide();
                    }
                }
                mediaListView.updatePushGuidePosition(verticalOffset);

                mTvMediaIntro.setAlpha(1 - scrollProgress);
                mTvMediaIntro.setAlpha(1 - scrollProgress);
                // The icon shrinks linearly from full size to half size as progress goes from 0 to
                // 1.
                mIvMedia.setScaleX(0.5f + 0.5f * (1 - scrollProgress));
                mIvMedia.setScaleY(0.5f + 0.5f * (1 - scrollProgress));
                // At full collapse the X shift equals the gap between the title icon's and the
                // media icon's cached X, less half the title icon's width.
                mIvMedia.setTranslationX(((titleIconPosition[0] - mediaIconPosition[0] - mIvTitle.getWidth() / 2)) * scrollProgress);
                // The total-scroll-range term offsets the app bar's own upward movement. At full
                // collapse the net shift is therefore the gap between the two icons' cached Y,
                // less half the title icon's height.
                mIvMedia.setTranslationY((appBarLayout.getTotalScrollRange() - (mediaIconPosition[1] - titleIconPosition[1]) - mIvTitle.getHeight() / 2) * scrollProgress);
                mTvMedia.setTranslationX((titlePosition[0] - mediaTextPosition[0]) * scrollProgress);
                // Same idea as the icon, without the half-size correction, so the name ends on the
                // title text's cached position.
                mTvMedia.setTranslationY((appBarLayout.getTotalScrollRange() - (mediaTextPosition[1] - titlePosition[1])) * scrollProgress);
                // Moves the intro by the distance between its cached Y and the toolbar's Y, while
                // its alpha above fades it out.
                mTvMediaIntro.setTranslationY((appBarLayout.getTotalScrollRange() - (introY - toolbarY)) * scrollProgress);

                // Runs on every offset change that lands on 0, so the adapter hears about each
                // return to full expansion.
                if (scrollProgress == 0 && mediaListView != null && mediaListView.getAdapter() != null) {
                    mediaListView.getAdapter().onHeaderExpanded();
                }
            }
        });
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.OnSwipeListener() {
            @Override
            public void onSwipe(int state, float progress) {
                // Any swipe-back progress hides the push guide. When progress returns to 0, the
                // guide is restored at the last stored offset, unless the app bar is fully
                // collapsed.
                if (progress > 0) {
                    if (mediaListView != null) {
                        mediaListView.dismissPushGuide();
                    }
                } else {
                    if (scrollProgress < 1 && mediaListView != null) {
                        mediaListView.showPushGuide();
                        mediaListView.updatePushGuidePosition(appBarOffset);
                    }
                }
            }
        });
    }

    /**
     * FollowView背景点击事件
     */
    @OnClick
    void onFollowClick() {
        // No action while no media is loaded or its follow state is still the unset -1.
        if (mediaInfo == null || mediaInfo.getIsFollowed() == -1) {
            return;
        }
        // The button is hidden during the request and shown again in both the success and the
        // error callback.
        mFollowView.hideFollow();
        // The current state picks the call: followed media is unfollowed, anything else is
        // followed. This method itself does not change mediaInfo.
        if (mediaInfo.isFollowed()) {
            MediaFollowManager.unfollow(mediaInfo, "mediaPage", new SimpleCallback() {
                @Override
                public void onSuccess(Object t) {
                    mFollowView.showFollow();
                }

                @Override
                public void onError(String key, String errorMsg, Throwable throwable) {
                    super.onError(key, errorMsg, throwable);
                    mFollowView.showFollow();
                }
            }, null);
        } else {
            MediaFollowManager.follow(mediaInfo, "mediaPage", new SimpleCallback() {
                @Override
                public void onSuccess(Object t) {
                    mFollowView.showFollow();
                    // Only a successful follow shows the success toast.
                    MediaFollowManager.showFollowSuccessToast();
                }

                @Override
                public void onError(String key, String errorMsg, Throwable throwable) {
                    super.onError(key, errorMsg, throwable);
                    mFollowView.showFollow();
                }
            }, null);
        }
    }

    private void refreshFollowState() {
        // Leaves the button as it is while the follow state is unknown.
        if (mediaInfo == null || mediaInfo.getIsFollowed() == -1) {
            return;
        }
        mFollowView.setFollowed(mediaInfo.isFollowed());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Host lifecycle is forwarded to the adapter only once the list exists and holds data. The
        // same applies in onPause.
        if (mediaListView != null && mediaListView.getDataCount() > 0) {
            mediaListView.getAdapter().onHostResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaListView != null && mediaListView.getDataCount() > 0) {
            mediaListView.getAdapter().onHostPause();
        }
    }

    @Override
    protected ScrollHandlerRecyclerView getRecyclerView() {
        // Returns null before the list exists, or when its recycler view is not a
        // ScrollHandlerRecyclerView.
        if (mediaListView != null) {
            BaseRecyclerView recyclerView = mediaListView.getRecyclerView();
            if (recyclerView != null && recyclerView instanceof ScrollHandlerRecyclerView) {
                return (ScrollHandlerRecyclerView) recyclerView;
            }
        }
        return null;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry makes the list visible again, in case an error state hid it, and reloads it.
        if (mediaListView != null) {
            mediaListView.setVisibility(View.VISIBLE);
            mediaListView.manualRefresh();
        }
    }

    /**
     * Lets the list ask whether the page is still alive (not finishing) and share this activity's
     * presenter for its refresh state. onRefresh does nothing.
     */
    protected BoardContract boardCallback = new BoardContract() {

        @Override
        public boolean isAttached() {
            return !isFinishing();
        }

        @Override
        public BasePresenter createRefreshController() {
            return presenter;
        }

        @Override
        public void onRefresh() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return "mediaHome";
    }

    @Override
    protected Map getPageParams() {
        Map params = new ArrayMap();
        // Carries the media id, or -1L when no MediaInfo was passed.
        params.put("mediaId", mediaInfo != null ? mediaInfo.getMediaId() : -1L);
        return params;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.media_detail_activity;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public BasePresenter createPresenter() {
        // Each state also toggles the list: content shows the list and hides the load-state
        // container, empty shows that container, and every error or offline variant hides the
        // list.
        return new StateLayout(this, createPresenterCallback()) {
            @Override
            public void showEmpty() {
                super.showEmpty();
                mLayoutLoadState.setVisibility(View.VISIBLE);
            }


            @Override
            public void showContent() {
                super.showContent();
                mediaListView.setVisibility(View.VISIBLE);
                mLayoutLoadState.setVisibility(View.GONE);
            }

            @Override
            public void showError() {
                super.showError();
                mediaListView.setVisibility(View.GONE);
            }

            @Override
            public void showError(String errorStatus) {
                super.showError(errorStatus);
                mediaListView.setVisibility(View.GONE);
            }

            @Override
            public void showOffline() {
                super.showOffline();
                mediaListView.setVisibility(View.GONE);
            }

            @Override
            public void showNetworkError(String errorStatus) {
                super.showNetworkError(errorStatus);
                mediaListView.setVisibility(View.GONE);
            }

        };
    }

    /**
     * Runs its setup once, on the first layout pass after the presenter exists.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // If the presenter is not created yet, the listener stays registered and tries again
            // on the next layout pass.
            if (presenter == null) {
                return;
            }
            // Removed first, so positions are cached and the list is built only once.
            mTvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            // 缓存头部控件初始位置。
            titlePosition[0] = mTvTitle.getX();
            titlePosition[1] = mTvTitle.getY();
            titleIconPosition[0] = mIvTitle.getX();
            titleIconPosition[1] = mIvTitle.getY();

            mediaTextPosition[0] = mTvMedia.getX();
            mediaTextPosition[1] = mTvMedia.getY();

            mediaIconPosition[0] = mIvMedia.getX();
            mediaIconPosition[1] = mIvMedia.getY();

            introY = mTvMediaIntro.getY();
            toolbarY = mToolbar.getY();

            // The title views serve only as position targets. They are hidden after being
            // measured, and the header icon and name move onto their spots instead.
            mTvTitle.setVisibility(View.GONE);
            mIvTitle.setVisibility(View.GONE);
            layoutReady = true;

            if (mLayoutLoadState != null) {
                // Moves the load-state container below the expanded app bar before the presenter
                // attaches to it.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mLayoutLoadState.getLayoutParams();
                layoutParams.topMargin = mAppBarLayout.getHeight();
                MediaDetailActivity.this.presenter.attach(mLayoutLoadState);
            }

            if (mediaListView == null) {
                // Passes the media id, or -1 when no MediaInfo was given.
                mediaListView = new MediaDetailHeader(MediaDetailActivity.this, mediaInfo != null ? mediaInfo.getMediaId() : -1, boardCallback);
                mediaListView.getAdapter().prepare();
                mediaListView.setCanRefresh(false);
                CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // ScrollingViewBehavior places the list under the AppBarLayout and ties the list's
                // scrolling to the app bar's collapse, which drives the offset listener above.
                layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                mCoordinatorLayout.addView(mediaListView, layoutParams);
                mediaListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (mediaListView.getAdapter() != null && mediaListView.getAdapter().items != null) {
                            // When scrolling stops with item 0 fully visible and more than one
                            // item loaded, calls mAppBarLayout.setExpanded(true, true).
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                                if (firstCompletelyVisibleItemPosition == 0 && mediaListView.getAdapter().items.size() > 1) {
                                    mAppBarLayout.setExpanded(true, true);
                                }
                            }
                        }
                    }
                });

                // Loading starts only after the list is attached and its scroll listener is
                // installed.
                mediaListView.startInitialLoad();
            }
        }

    };

    @Override
    public Event createEvent() {
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MediaFollowEvent event) {
                MediaInfo media = event.media;
                // Events without media, or arriving while this page has none, are ignored.
                if (media == null || mediaInfo == null) {
                    return;
                }

                // Only events for this page's media id apply. The media counts as followed only
                // when the incoming value is exactly 1, so an incoming -1 or 0 both count as
                // unfollowed.
                if (media.getMediaId() == mediaInfo.getMediaId()) {
                    boolean isFollowed = media.getIsFollowed() == 1;
                    mediaInfo.setFollowed(isFollowed);
                    refreshFollowState();
                    // The list header is shown only while the media is followed.
                    if (isFollowed) {
                        mediaListView.setHeaderVisibility(View.VISIBLE);
                    } else {
                        mediaListView.setHeaderVisibility(View.GONE);
                    }
                }
            }

        };
    }
}
