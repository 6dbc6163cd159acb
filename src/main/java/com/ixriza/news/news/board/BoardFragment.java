package com.ixriza.news.news.board;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.event.ContentListState;
import com.ixriza.news.base.event.StateEvent;
import com.ixriza.news.base.ui.widget.recyclerview.ScrollHandlerRecyclerView;
import com.ixriza.news.news.ScrollPauseFragment;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.user.event.UserChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Board tab whose view is built lazily by initView and torn down in onDestroyView. viewPending is
 * true whenever no board view is built for the current view.
 */
public class BoardFragment extends ScrollPauseFragment {

    private Unbinder unbinder;

    protected long boardId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard makes teardown run once per built view. It resets the flags so initView can
        // build again later.
        if (!viewPending) {
            viewPending = true;
            loaded = false;
            if (unbinder != null) {
                unbinder.unbind();
            }
            if (EventBus.getDefault().isRegistered(eventListener)) {
                EventBus.getDefault().unregister(eventListener);
            }
            System.gc();
        }
    }

    @Override
    public void onChange(UserChangeEvent event) {
        super.onChange(event);
        if (started && loaded) {
            initView();
        }
    }

    /**
     * Builds the board view at most once per view lifetime. Does nothing without a root view or
     * when the board view is already built.
     */
    protected void initView() {
        if (getView() == null) {
            return;
        }
        if (viewPending == false) {
            return;
        }
        // The flags are flipped before binding, so a nested call sees the view as already built.
        viewPending = false;
        loaded = true;
        unbinder = ButterKnife.bind(this, getView());
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(eventListener)) {
            EventBus.getDefault().register(eventListener);
        }
        boardView = createBoardView();
        // The shared view pool is set before the view is added to the layout.
        boardView.setViewPool(viewPool);
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserted at index 0, so it sits beneath any other children of mLayoutMain.
        ViewGroupUtils.addViewSafely(mLayoutMain, boardView, 0, lps);
        // Load-more starts out disabled.
        updateScrollHandling(false);
    }

    protected BoardView createBoardView() {
        return new BoardContentView(getActivity(), boardId, boardContract);
    }

    public final long getBoardId() {
        return boardId;
    }

    private Event eventListener = new Event() {
        @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(ContentListState state) {
            // Events for other boards are ignored.
            if (state.id != boardId) {
                return;
            }
            // The staleness check runs only while more data exists and a load is in progress. It
            // runs through ThreadPools.executeOnMain.
            if (state.hasMore && state.loading) {
                ThreadPools.executeOnMain(new Runnable() {
                    @Override
                    public void run() {
                        autoRefreshIfStale();
                    }
                });

            }

        }

        @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(StateEvent stateEvent) {
            // A follow marks resultOk, so the next onResume only stamps the refresh time.
            if (stateEvent.isFollowed) {
                resultOk = true;
            }
        }
    };

    @BindView(R.id.layout_main)
    protected FrameLayout mLayoutMain;

    private boolean iconClickPending = false;

    public boolean userChanged = false;

    private boolean detached = false;

    private boolean pausedFlag = false;

    public boolean refreshOnShow = true;

    // 从跳转页面返回时是否只更新刷新时间
    private boolean resultOk = false;

    /**
     * Starts true because no board view has been built yet.
     */
    private boolean viewPending = true;

    protected BoardContract boardContract = new BoardContract() {
        @Override
        public boolean isAttached() {
            return BoardFragment.this.isActive();
        }

        @Override
        public BasePresenter createRefreshController() {
            return BoardFragment.this.presenter;
        }

        @Override
        public void onRefresh() {
            BoardFragment.this.manualRefresh();
        }
    };

    protected BoardView boardView;

    protected RecyclerView.RecycledViewPool viewPool;

    protected boolean shouldPauseOnScroll() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.board_fragment;
    }

    public long getDefaultBoardId() {
        return -1;
    }

    /**
     * Null until the board view exists, and also when its list is not a ScrollHandlerRecyclerView.
     */
    @Override
    protected final ScrollHandlerRecyclerView getRecyclerView() {
        if (boardView != null) {
            BaseRecyclerView recyclerView = boardView.getRecyclerView();
            if (recyclerView != null && recyclerView instanceof ScrollHandlerRecyclerView) {
                return (ScrollHandlerRecyclerView) recyclerView;
            }
        }
        return null;
    }

    @Override
    public final void onRetry() {
        // Cancels the presenter's current work before the manual refresh.
        presenter.cancel();
        refreshBoard("manualRefresh", false);
    }

    @Override
    protected final void tryLazyLoad() {
        if (detached) {
            return;
        }
        super.tryLazyLoad();
    }

    @Override
    public final void lazyLoad() {
        // With refreshOnShow false, a lazy load does not build the view.
        if (refreshOnShow) {
            initView();
        }
    }

    /**
     * Becoming hidden stops tracking, and becoming visible calls resumeAdapter. Once the fragment
     * has started, becoming visible also records this board as current and refreshes if needed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumeAdapter();
        } else if (boardView != null && boardView.getAdapter() != null && !getUserVisibleHint()) {
            boardView.getAdapter().stopTracking();
        }
        if (isVisibleToUser && started) {
            CategoryManager.getInstance().currentBoardId = boardId;
            refreshOnVisible();
        }
    }

    private void resumeAdapter() {
        if (boardView != null && boardView.getAdapter() != null && getUserVisibleHint()) {
            boardView.getAdapter().pauseTracking();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAdapter();
        // Acts only when returning from a pause while visible. After a follow or a 9001 result,
        // only the refresh time is stamped; otherwise a refresh may run. Both flags are cleared on
        // every resume, so each one applies to a single return only.
        if (getUserVisibleHint() && pausedFlag) {
            if (resultOk) {
                CategoryManager.getInstance().updateRefreshTime(boardId, System.currentTimeMillis());
            } else {
                refreshOnVisible();
            }
        }
        resultOk = false;
        pausedFlag = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (boardView != null && boardView.getAdapter() != null && getUserVisibleHint()) {
            boardView.getAdapter().stopTracking();
        }
        pausedFlag = true;
    }

    protected void updateScrollHandling(boolean allowLoadMore) {
        if (boardView != null) {
            boardView.initLoader(allowLoadMore);
        }
    }

    /**
     * Priority is icon click, then user change, then staleness. Both pending flags are cleared
     * before refreshing, so each one triggers at most one refresh.
     */
    private void refreshOnVisible() {
        String reason = null;
        if (iconClickPending) {
            reason = "iconClick";
        }
        boolean changed = userChanged;
        iconClickPending = false;
        userChanged = false;
        if (!TextCheckUtils.isEmpty(reason)) {
            refreshBoard(reason, false);
            return;
        }
        if (changed) {
            refreshBoard("userChange", false);
            return;
        }
        autoRefreshIfStale();
    }

    private void autoRefreshIfStale() {
        if (CategoryManager.getInstance().isRefreshExpired(boardId)) {
            // Auto refresh passes justShow true. Manual, icon and user-change refreshes pass
            // false.
            refreshBoard("autoRefresh", true);
        }
    }

    protected final void manualRefresh() {
        refreshBoard("manualRefresh", false);
    }


    /**
     * Does nothing while the fragment is not active or before the board view exists.
     */
    public final void refreshBoard(String reason, boolean justShow) {
        if (!isActive()) {
            return;
        }
        if (boardView != null) {
            boardView.requestRefresh(reason, justShow);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 9001 sets the flag, whatever the resultCode.
        if (requestCode == 9001) {
            resultOk = true;
        }
    }

    /**
     * Must be set before initView, since createBoardView reads it and list events are matched
     * against it.
     */
    public final void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    /**
     * Makes the next refresh on becoming visible use the iconClick reason (a tap on this board's
     * tab).
     */
    public final void setIconClickPending(boolean iconClickPending) {
        this.iconClickPending = iconClickPending;
    }

    /**
     * Must be set before initView to reach the board view.
     */
    public final void setViewPool(RecyclerView.RecycledViewPool viewPool) {
        this.viewPool = viewPool;
    }
}
