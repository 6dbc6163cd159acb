/*
 * Hosts the feed of followed media inside a lazily loaded tab. lazyLoad builds a MediaFeedView
 * into the main layout and loads its first page. Later refreshes come from visibility changes,
 * resume, follow events and user changes. A StateLayout presenter switches the load-state
 * container and the feed view against each other. Its network-error view is the add-media empty
 * layout, whose button reports to addMediaListener. Delayed refreshes are posted on one Handler,
 * and its pending callbacks are dropped in onDestroy.
 */
package com.ixriza.news.news.follow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.presenter.StateLayout;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.widget.recyclerview.ScrollHandlerRecyclerView;
import com.ixriza.news.news.ScrollPauseFragment;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.user.event.UserChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaFollowedFeedFragment extends ScrollPauseFragment {
    /**
     * Null until lazyLoad runs, so every method that touches it outside the presenter checks for
     * null first.
     */
    private MediaFeedView feedView;
    @BindView(R.id.layout_main)
    FrameLayout mLayoutMain;
    @BindView(R.id.layout_load_state)
    ViewGroup mLoadStateView;

    /**
     * Used only to delay the auto refresh by 250 ms. It is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Left null unless assigned from outside the class. The add-media click checks it before
     * calling, so with no listener the button does nothing.
     */
    AddMediaListener addMediaListener;

    /**
     * Lets the feed view ask whether the host is attached and request a pull-to-refresh. It also
     * hands the feed view the same presenter that drives the load-state views.
     */
    protected BoardContract feedCallback = new BoardContract() {
        @Override
        public boolean isAttached() {
            return MediaFollowedFeedFragment.this.isActive();
        }

        @Override
        public void onRefresh() {
            refreshFeed("manualRefresh", false);
        }

        @Override
        public BasePresenter createRefreshController() {
            return presenter;
        }
    };

    private Unbinder unbinder;
    /**
     * Set when a follow event arrives while the tab is hidden. setUserVisibleHint replays that
     * refresh the next time the tab becomes visible.
     */
    private boolean pendingAutoRefresh;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        presenter.attach(mLoadStateView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void scheduleAutoRefresh() {
        // Runs only after lazyLoad has built the feed and while the tab is both visible and
        // resumed. Otherwise the call does nothing and the dirty flag stays set for a later try.
        if (!loaded || !getUserVisibleHint() || !isResumed()) {
            return;
        }

        // The dirty flag is read and cleared before posting. A second call within the 250 ms delay
        // therefore sees false and falls back to the expiry check.
        final boolean feedDirty = MediaFollowManager.isFollowedFeedDirty();
        MediaFollowManager.setFollowedFeedDirty(false);

        // refresh when the followed feed was marked dirty, otherwise only when the channel asks for it
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedDirty) {
                    MediaFollowedFeedFragment.this.refreshFeed("autoRefresh", true);
                } else {
                    // When the feed is not dirty, it refreshes only if CategoryManager reports
                    // channel 778899 as expired. It then stamps that channel's local refresh time,
                    // so the next expiry check counts from now.
                    if (CategoryManager.getInstance().isRefreshExpired(778899L)) {
                        MediaFollowedFeedFragment.this.refreshFeed("autoRefresh", true);
                        BoardChannel channel = CategoryManager.getInstance().findCategory(778899L);
                        if (channel != null) {
                            channel.setLocalLastRefreshTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        }, 250);
    }

    @Override
    protected final BasePresenter createPresenter() {
        // Each state method calls the base behaviour first and then fixes visibility. Empty and
        // network-error states show the load-state container, and error states hide the feed. The
        // content state hides the container and shows the feed. mLoadStateView and feedView are
        // used without null checks, so these states need the view bound and lazyLoad done.
        return new StateLayout(this, provideCallback()) {

            @Override
            public void showEmpty() {
                super.showEmpty();
                mLoadStateView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showContent() {
                super.showContent();
                mLoadStateView.setVisibility(View.GONE);
                feedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showError() {
                super.showError();
                feedView.setVisibility(View.GONE);
            }

            @Override
            public void showError(String error) {
                super.showError(error);
                feedView.setVisibility(View.GONE);
            }

            @Override
            public void showNetworkError() {
                super.showNetworkError();
                mLoadStateView.setVisibility(View.VISIBLE);
                feedView.setVisibility(View.GONE);
            }

            @Override
            public void showNetworkError(String message) {
                super.showNetworkError(message);
                mLoadStateView.setVisibility(View.VISIBLE);
                feedView.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A refresh deferred by a follow event while the tab was hidden runs first, ahead of the
        // regular visibility handling.
        if (isVisibleToUser && pendingAutoRefresh) {
            pendingAutoRefresh = false;
            refreshFeed("autoRefresh", true);
        }

        if (isVisibleToUser) {
            // Becoming visible schedules the delayed auto refresh, resumes the adapter and resets
            // the main layout padding to zero. Becoming hidden pauses the adapter.
            scheduleAutoRefresh();
            resumeAdapter();
            if (mLayoutMain != null) {
                mLayoutMain.setPadding(0, 0, 0, 0);
            }
        } else {
            if (feedView != null && feedView.getAdapter() != null
                    && !getUserVisibleHint()) {
                feedView.getAdapter().pause();
            }
        }
    }

    private void resumeAdapter() {
        // Resumes only while the tab is visible, so a resumed but hidden tab keeps its adapter
        // paused.
        if (feedView != null && feedView.getAdapter() != null
                && getUserVisibleHint()) {
            feedView.getAdapter().resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAdapter();
        if (mLayoutMain != null) {
            mLayoutMain.setPadding(0, 0, 0, 0);
        }

        scheduleAutoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses only a visible tab's adapter. A hidden tab's adapter was already paused when its
        // visibility hint turned false.
        if (feedView != null && feedView.getAdapter() != null
                && getUserVisibleHint()) {
            feedView.getAdapter().pause();
        }
    }

    @Override
    protected final ScrollHandlerRecyclerView getRecyclerView() {
        // Returns null until lazyLoad has built the feed view, and also when the feed's recycler
        // view is not a ScrollHandlerRecyclerView.
        ScrollHandlerRecyclerView recyclerView = null;
        if (feedView != null) {
            BaseRecyclerView feedRecyclerView = feedView.getRecyclerView();
            if (feedRecyclerView != null && feedRecyclerView instanceof ScrollHandlerRecyclerView) {
                recyclerView = (ScrollHandlerRecyclerView) feedRecyclerView;
            }
        }

        return recyclerView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.media_followed_feed_fragment;
    }

    @Override
    public final boolean shouldRegisterUserSdk() {
        return true;
    }

    @Override
    public final void lazyLoad() {
        // Setting loaded lets scheduleAutoRefresh run from now on. The feed view fills the
        // main layout and fetches its first page at once, so mLayoutMain must already be bound.
        loaded = true;
        feedView = new MediaFeedView(getActivity(), feedCallback);
        feedView.setCanRefresh(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutMain.addView(feedView, params);
        feedView.startInitialLoad();
    }

    final void refreshFeed(String reason, boolean manual) {
        // A refresh requested before lazyLoad is dropped silently.
        if (feedView != null) {
            feedView.requestRefresh(reason, manual);
        }
    }

    @Override
    public final void onRetry() {
        if (feedView != null) {
            // The error states hide the feed view, so it is made visible again before its data is
            // reloaded.
            feedView.setVisibility(View.VISIBLE);
            feedView.manualRefresh();
        }
    }

    @Override
    public final Event startPageSession() {
        return new Event() {
            // On a follow change, the feed refreshes at once if the tab is visible. Otherwise the
            // change is stored in pendingAutoRefresh for setUserVisibleHint to replay.
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MediaFollowEvent event) {
                if (!getUserVisibleHint()) {
                    pendingAutoRefresh = true;
                } else {
                    refreshFeed("autoRefresh", true);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes any pending delayed refresh so it cannot run after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final StateViewFactory provideCallback() {
        return new LoadStateFactory() {
            @Override
            public View createNetworkErrorView(Context context) {
                // The network-error view reuses the empty-follow layout, so the user sees the
                // add-media prompt instead of a plain error. Its button delegates to
                // addMediaListener.
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View view = inflater.inflate(R.layout.media_follow_empty_fragment, null, false);
                view.findViewById(R.id.tv_add_media).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (addMediaListener != null) {
                            addMediaListener.onAddMediaClick();
                        }
                    }
                });
                return view;
            }
        };
    }

    @Override
    public void onChange(UserChangeEvent userChangeEvent) {
        super.onChange(userChangeEvent);
        // A user change marks the followed feed dirty and reloads the followed list. The next
        // scheduleAutoRefresh then refreshes the feed without waiting for the channel to expire.
        MediaFollowManager.setFollowedFeedDirty(true);
        MediaFollowManager.reloadFollowed();
    }

    /**
     * Lets the host react to the add-media button shown in the network-error view.
     */
    public interface AddMediaListener {
        void onAddMediaClick();
    }
}
