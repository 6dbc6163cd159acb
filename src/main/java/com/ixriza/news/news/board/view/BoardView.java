package com.ixriza.news.news.board.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.skin.SkinChangeListener;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.EventPayload;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.uimode.view.UIModeFrameLayout;
import com.ixriza.news.base.event.ContentRemovedEvent;
import com.ixriza.news.base.event.ContentSelectedEvent;
import com.ixriza.news.base.event.ContentUpdatedEvent;
import com.ixriza.news.base.event.IdNameEvent;
import com.ixriza.news.base.event.ItemRef;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.ad.facebook.FacebookEventLogger;
import com.ixriza.news.news.board.BoardContentAdapter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ContentInfoDbHelper;
import com.ixriza.news.news.board.itemview.card.hotspot.HotSpotNormalView;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.ShareReportParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base list view for one board. Subclasses supply the content source, board id and loader. The
 * view works from construction until it is detached.
 */
public abstract class BoardView extends UIModeFrameLayout implements SkinChangeListener {
    protected BoardContract contract;
    public SwipeRefreshLayout swipeRefreshLayout;

    public BaseRecyclerView recyclerView;
    public BaseItemFilter itemDecoration;
    public BoardContentAdapter adapter;
    private RefreshResultView refreshResultView;
    private Runnable pendingRefreshTask;
    protected BasePagedPresenter loader;
    private boolean canRefresh = true;
    private BasePresenter refreshController;

    public BoardView(Context context, BoardContract contract) {
        super(context);

        this.contract = contract;
        this.refreshController = contract.createRefreshController();

        Context context1 = getContext();
        LayoutInflater.from(context1).inflate(R.layout.news_feed_view, this, true);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        NewsUtils.applySwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BoardView.this.contract.onRefresh();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);

        BaseLinearLayoutManager linearLayoutManager = new BaseLinearLayoutManager(context1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (recycledViewPool != null) {
            recyclerView.setRecycledViewPool(recycledViewPool);
        }
        itemDecoration = new DividerFilter(getContext());
        itemDecoration.dividerHeight = getResources().getDimensionPixelSize(R.dimen.news_board_content_item_divider_shadow_height);
        itemDecoration.headerOffset = 0;
        recyclerView.addItemDecoration(itemDecoration);

        BoardItemGuard boardItemGuard = new BoardItemGuard();
        recyclerView.setItemAnimator(boardItemGuard);

        refreshResultView = findViewById(R.id.refresh_result_view);
        refreshResultView.setContract(contract);

        adapter = new BoardContentAdapter(getContext(), this);
        View headerView = getHeaderView();
        if (headerView != null) {
            adapter.addHeader(headerView);
        }
        // Needs the adapter built just above, since it sets the click listener and data observer
        // on it.
        setupAdapterObserver();

        recyclerView.setAdapter(adapter);
        adapter.attachRecyclerView(recyclerView);
    }

    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Applies the pool right away while the list exists. Otherwise the pool is only stored.
     */
    public void setViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
        if (recyclerView != null) {
            recyclerView.setRecycledViewPool(recycledViewPool);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Item tracking stops whenever the view is no longer visible.
        if (visibility != VISIBLE && adapter != null) {
            adapter.stopTracking();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions last only while attached. onDetachedFromWindow undoes both.
        EventBus.getDefault().register(eventSubscriber);
        SkinManager.INSTANCE.addSkinListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach is a full teardown. Listeners, the pending hide task and all view references are
        // dropped and refresh is turned off, so this instance is not set up again on reattach.
        super.onDetachedFromWindow();
        SkinManager.INSTANCE.removeSkinListener(this);
        adapter.replaceItems((List) null);
        if (loader != null) {
            loader.active = false;
        }
        EventBus.getDefault().unregister(eventSubscriber);
        // Cancelling the queued hide stops it from holding this view after detach.
        if (recyclerView != null && pendingRefreshTask != null) {
            recyclerView.removeCallbacks(pendingRefreshTask);
        }
        swipeRefreshLayout = null;
        recyclerView = null;
        refreshResultView = null;
        pendingRefreshTask = null;
        adapter = null;
        loader = null;
        canRefresh = false;
        refreshController = null;
        itemDecoration = null;
        recycledViewPool = null;
    }

    @Override
    public final void onSkinChanged(boolean darkModeEnabled) {
        NewsUtils.applySwipeColors(swipeRefreshLayout);
    }

    Event eventSubscriber = new Event() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(IdNameEvent event) {
            // Only read-marking checks isActive, which is always true unless a subclass overrides
            // it.
            if (!isActive()) {
                return;
            }
            adapter.markRead(event.id, event.name);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(ItemRef event) {
            adapter.updateComments(event.id, event.name, event.position, event.selected);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(ContentRemovedEvent event) {
            // Removed, selected and updated content all take the item out of this list.
            adapter.deleteContent(event.content);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(ContentSelectedEvent event) {
            adapter.deleteContent(event.content);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(ContentUpdatedEvent event) {
            adapter.deleteContent(event.content);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(EventPayload event) {
            String key = event.key;
            ContentInfo contentInfo = null;
            // A value of any other type leaves contentInfo null, and updateLike then receives
            // null.
            if (event.value instanceof ContentInfo) {
                contentInfo = (ContentInfo) event.value;
            }
            // The comparison is null-safe, so an event without a key matches nothing. Both a like
            // and its success mark the item liked.
            if (TextCheckUtils.equalsNullSafe(key, "event_news_like") || TextCheckUtils.equalsNullSafe(key, "event_news_like_success")) {
                adapter.updateLike(true, contentInfo);
            } else if (TextCheckUtils.equalsNullSafe(key, "event_news_cancel_like")) {
                adapter.updateLike(false, contentInfo);
            } else if (TextCheckUtils.equalsNullSafe(key, "event_share_success")) {
                // For this key the value must be a ShareReportParams or null. Any other type
                // throws here.
                ShareReportParams shareReportParams = (ShareReportParams) event.value;
                if (shareReportParams != null) {
                    ContentExtras contentReportParams = shareReportParams.contentReportParams;
                    if (contentReportParams != null) {
                        adapter.updateShare(contentReportParams);
                    }
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onMessageEvent(MediaFollowEvent event) {
            MediaInfo eventMediaInfo = event.media;
            if (eventMediaInfo == null) {
                return;
            }
            // Every item from the same media gets the new media info in place. An event without
            // media changes nothing.
            List<ContentInfo> dataList = getAdapter().items;
            //更新本地数据
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); ++i) {
                    ContentInfo contentInfo = dataList.get(i);
                    if (contentInfo.getMediaInfo() != null && contentInfo.getMediaInfo().getMediaId() == eventMediaInfo.getMediaId()) {
                        contentInfo.updateContentMediaInfo(eventMediaInfo);
                    }
                }
            }
        }
    };

    /**
     * The banner hide task also reads this, so refresh turned off here stays off after a result
     * banner.
     */
    public void setCanRefresh(boolean isCanRefresh) {
        canRefresh = isCanRefresh;
        swipeRefreshLayout.setEnabled(canRefresh);
    }

    public BaseRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BoardContentAdapter getAdapter() {
        return adapter;
    }

    public void setupAdapterObserver() {
        adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View v, int position, Object data) {
                ContentInfo contentInfo = (ContentInfo) data;
                if (ClickGuard.isClickAllowed() && contentInfo != null) {
                    if (contentInfo.isRefreshPlaceHolder()) {
                        // A placeholder tap is ignored while a load runs. With no network it only
                        // shows a toast, and the placeholder stays.
                        if (!loader.loading) {
                            if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                                ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
                                return;
                            }
                            if (contentInfo.getId() != null) {
                                ContentInfoDbHelper.deleteContentsById(contentInfo.getId());
                            }
                            adapter.deleteContent(contentInfo);
                            // Posted so the refresh starts after the placeholder removal.
                            // requestRefresh then scrolls to the top.
                            recyclerView.post(new Runnable() {
                                @Override
                                public final void run() {
                                    requestRefresh("lastreadRefresh", false);
                                }
                            });
                        }
                    } else if (contentInfo.isHotSpot() && v instanceof HotSpotNormalView) {
                            NewsNavigator.getInstance()
                                    .openHotSpotDetail(getContext(), -1, "-1");
                    } else {
                        // Count of content opens kept in preferences. It only grows by one, so
                        // each event fires when the count reaches exactly 3 or 7. For example, a
                        // stored 6 becomes 7 and logs the seven-times event.
                        long clickedCount = PrefsUtils.getLong("news_sp_main", "fb_event_content_click_time") + 1;
                        if (clickedCount == 3) {
                            FacebookEventLogger.logEvent("Event_Content_Click_Three_Times");
                        } else if (clickedCount == 7) {
                            FacebookEventLogger.logEvent("Event_Content_Click_Seven_Times");
                        }
                        PrefsUtils.putLong("news_sp_main", "fb_event_content_click_time", clickedCount);

                        NewsNavigator.getInstance().openContent(getContext(), contentInfo, getContentSource(), true);
                    }
                }
            }
        };

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // This check runs later on the main thread, and by then the view may have been
                // detached and the adapter dropped.
                ThreadPools.executeOnMain(new Runnable() {
                    @Override
                    public final void run() {
                        if (adapter == null) {
                            return;
                        }
                        List<ContentInfo> items = adapter.items;
                        // If the list is empty and the loader is at its end, the refresh
                        // controller is asked for more. If the list is not empty, a placeholder at
                        // the top is removed from the database and from the list.
                        if (items == null || items.size() <= 0) {
                            if (loader != null && loader.isEnd) {
                                if (refreshController != null) {
                                    refreshController.loadMore();
                                }
                            }
                        } else {
                            ContentInfo contentInfo = items.get(0);
                            if (contentInfo.isRefreshPlaceHolder()) {
                                if (contentInfo.getId() != null) {
                                    ContentInfoDbHelper.deleteContentsById(contentInfo.getId());
                                }
                                adapter.deleteContent(contentInfo);
                            }
                        }
                    }
                });
            }
        });
    }

    public final void showRefreshResult(String text) {
        refreshResultView.show(text);
        swipeRefreshLayout.setEnabled(false);
        // One hide task is reused. It clears itself when it runs, so a new one is built only after
        // the previous hide has happened.
        if (pendingRefreshTask != null) {
            recyclerView.removeCallbacks(pendingRefreshTask);
        } else {
            pendingRefreshTask = new Runnable() {
                @Override
                public final void run() {
                    pendingRefreshTask = null;
                    // After detach the adapter is null and the banner is left alone. Swipe comes
                    // back only if setCanRefresh has not turned it off.
                    if (contract != null && contract.isAttached() && adapter != null) {
                        if (canRefresh) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        refreshResultView.hide();
                    }
                }
            };
        }
        // The banner stays for its animation time plus 2000 ms. A second call before then cancels
        // the queued hide and posts it again, so the timer restarts from the latest call.
        recyclerView.postDelayed(pendingRefreshTask, RefreshResultView.ANIMATION_DURATION + 2000);
    }

    /**
     * Subclass defaults: no load-more, no header, and a footer is allowed.
     */
    public boolean isLoadMoreEnabled() {
        return false;
    }

    public View getHeaderView() {
        return null;
    }

    public boolean canShowFooter() {
        return true;
    }

    /**
     * Whether the exposure tracker of this feed reports its events.
     */
    public boolean needReportEvent() {
        return true;
    }

    public abstract String getContentSource();

    public final void startInitialLoad() {
        initLoader(false);
    }

    /**
     * Only the first call builds the loader and starts a refresh, and later calls do nothing. A
     * call from a notification counts as a manual refresh, otherwise it is automatic.
     */
    public final void initLoader(boolean isFromNotify) {
        if (loader == null) {
            loader = createLoader();
            // The loader gets the swipe layout and refresh controller before its first refresh.
            loader.applyLoadMoreSkin();
            loader.refreshLayout = swipeRefreshLayout;
            loader.stateView = refreshController;
            final String newRefreshReason;
            if (isFromNotify) {
                newRefreshReason = "manualRefresh";
            } else {
                newRefreshReason = "autoRefresh";
            }
            requestRefresh(newRefreshReason, true);
        }
    }


    public final void manualRefresh() {
        if (refreshController != null) {
            refreshController.reset();
        }
        requestRefresh("manualRefresh", false);
    }

    /**
     * Needs a live adapter with a non-null item list. After detach the adapter is gone.
     */
    public int getDataCount() {
        return adapter.items.size();
    }

    /**
     * Does nothing when the host is detached, the loader is not built yet or a load is still
     * running. Otherwise the list jumps to the top before reloading.
     */
    public final void requestRefresh(String reason, boolean autoRefreshAfterPause) {
        if (!contract.isAttached()) {
            return;
        }
        if (loader != null && !loader.loading) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            loader.refresh(reason, autoRefreshAfterPause);
        }
    }

    public boolean isActive() {
        return true;
    }

    public abstract long getBoardId();
    public abstract BasePagedPresenter createLoader();
}
