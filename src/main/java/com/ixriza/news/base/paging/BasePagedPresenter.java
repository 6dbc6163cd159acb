/*
 * Loads a list page by page into a RecyclerView adapter and switches the loading, content, empty,
 * error and no-network states to match. Every load goes through loadPage, which is called by
 * refresh, loadNextPage, the scroll listener and the tap-to-load hint. loadPage tries a page from
 * fetchCached first and otherwise posts a network request. Its PageLoadCallback passes results to
 * handleResult and finishLoading. The fields loading, currentPage, snapId and isEnd carry state
 * from one request to the next, and reset bumps a generation counter so that responses to requests
 * sent before it are dropped. Subclasses supply the API path, the parameters, the binding and the
 * failure handling.
 */
package com.ixriza.news.base.paging;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.base.R;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.ui.component.loadstate.CommonLoadMoreView;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * @param <T> Data实体类
 * @param <E> list的Item实体类
 */
@SuppressWarnings({"unchecked", "rawtypes", "WeakerAccess"})
public abstract class BasePagedPresenter<T extends BaseListData<E>, E> {

    public SwipeRefreshLayout refreshLayout;
    public BasePresenter stateView;
    protected BaseRecyclerAdapter<E> adapter;
    protected BaseRecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    // Set while a cached or network load is in progress; loadPage returns at once while it is
    // true, so a second call made meanwhile is ignored rather than queued.
    public boolean loading;
    // Set to "auto" when a refresh starts on an empty list or comes from a swipe, to "pull" for
    // other refreshes, and to "more" for next-page loads.
    protected String loadType;
    protected String requestTag;
    // -1 means no page has been loaded yet, so the first loadNextPage asks for page 0.
    int currentPage = -1;
    public boolean isEnd = false;
    // Snapshot id taken from the last accepted response; it is sent with every later page after
    // page 0 while it is positive.
    protected long snapId = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    protected boolean sendPageIndex = true;
    // When false, a refresh that does not show the state view's loading screen leaves the swipe
    // spinner off.
    protected boolean refreshOnEmpty = true;
    // Held weakly so the presenter does not keep the lifecycle owner alive; the request gets null
    // once it has been collected.
    private WeakReference<LifecycleProvider> lifecycleRef;
    private Class<T> dataClass;
    // When false, responses and the posted scroll-to-top do nothing.
    public boolean active = true;
    // Bumped by reset so responses to requests sent before it are ignored.
    private int resetCount = 0;

    // Footer spinner, inflated on the first next-page load and reused after that.
    private CommonLoadMoreView loadMoreView;
    // Tap-to-load footer currently attached to the adapter, or null when none is attached.
    protected View loadMoreHint;

    // The layout manager is cast to LinearLayoutManager, so any other kind throws here.
    // getInitialItems is called during construction, before any subclass field initialisers run.
    public BasePagedPresenter(Class<T> dataClass, BaseRecyclerView recyclerView, BaseRecyclerAdapter<E> adapter, LifecycleProvider lifecycle) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.dataClass = dataClass;
        this.lifecycleRef = new WeakReference<>(lifecycle);
        this.adapter = adapter;
        List<E> initialItems = getInitialItems();
        if (initialItems != null) {
            adapter.addItems(initialItems);
            if (stateView != null) {
                stateView.showContent();
            }
        }
    }

    public final void applyLoadMoreSkin() {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setContentBackgroundSkin(R.color.common_card_divider_bg);
    }

    // Incrementing resetCount makes every PageLoadCallback created before this call discard its
    // response. Clearing loading lets the next loadPage start at once instead of waiting for the
    // old request.
    public final void reset() {
        adapter.replaceItems(null);
        resetCount++;
        currentPage = -1;
        isEnd = false;
        snapId = 0;
        loading = false;
    }

    // Always requests page 0 and skips the canLoadMore and isEnd checks that next-page loads go
    // through.
    public final void refresh(String requestTag, boolean fromSwipe) {
        loadPage(0, true, fromSwipe, requestTag);
    }

    // Asks for the page after the last accepted one, for example page 3 after page 2. It uses
    // getRequestTag() rather than the tag stored by the last refresh.
    public final void loadNextPage() {
        loadPage(currentPage + 1, false, false, getRequestTag());
    }

    protected void loadPage(final int pageIndex, final boolean isRefresh, boolean fromSwipe, String requestTag) {
        if (loading) {
            return;
        }
        // Only next-page loads stop at isEnd or at canLoadMore() returning false.
        if (!isRefresh) {
            if (!canLoadMore() || isEnd) {
                return;
            }
        }
        loading = true;
        if (isRefresh) {
            // Example: a refresh with 10 items already shown that did not come from a swipe gets
            // "pull"; the same refresh on an empty list gets "auto".
            loadType = adapter.items.size() <= 0 || fromSwipe ? "auto" : "pull";
        } else {
            loadType = "more";
        }
        this.requestTag = requestTag;
        if (!isRefresh) {
            // Any tap-to-load hint is removed before the spinner footer is added, so the two never
            // appear together.
            removeLoadMoreHint();
            // 加载更多view
            if (loadMoreView == null) {
                loadMoreView = (CommonLoadMoreView) LayoutInflater.from(recyclerView.getContext())
                        .inflate(com.ixriza.news.R.layout.load_more_view, recyclerView, false);
            }
            if (loadMoreView != null) {
                adapter.addFooter(loadMoreView);
                loadMoreView.startLoading();
            }
        }
        // A cached page counts only when its list is non-empty; it is handled synchronously and no
        // request is sent. A null or empty cached page falls through to the network.
        T data = fetchCached(pageIndex, isRefresh);
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            currentPage = pageIndex;
            handleResult(data, isRefresh, true);
            finishLoading(true);
            return;
        }
        // When offline no request is sent. With items already shown, the user gets a toast and a
        // tap-to-load hint; with an empty list, the full no-network screen is shown.
        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            loading = false;
            hideLoadMoreView();
            if (adapter.items.size() > 0) {
                ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
                removeLoadMoreHint();
                showLoadMoreHint();
            } else {
                if (stateView != null) {
                    stateView.showNoNetwork();
                }
            }
            return;
        }
        // The first page on an empty list uses the full-screen loading state; every other load
        // relies on the swipe spinner.
        if (pageIndex == 0 && adapter.items.size() <= 0 && stateView != null) {
            stateView.showLoading();
        } else {
            if (refreshLayout != null && isRefresh && refreshOnEmpty) {
                refreshLayout.setRefreshing(true);
            }
        }
        Map<String, Object> params = buildParams(pageIndex);
        if (params == null) {
            params = new ArrayMap<>();
        }
        if (sendPageIndex) {
            params.put("pageIndex", pageIndex);
        }
        // The snapshot id is removed for page 0 or when none is known, so a refresh never carries
        // the id from an earlier listing.
        if (snapId <= 0 || pageIndex == 0) {
            params.remove("snapId");
        } else {
            params.put("snapId", snapId);
        }
        LifecycleProvider lifecycle = lifecycleRef.get();
        RequestBuilder requestBuilder = NewsApiRequest.create(dataClass)
                .setSource(this.requestTag);
        requestBuilder.params = params;
        requestBuilder.path = getApiPath();
        requestBuilder.lifecycle = lifecycle;
        // The callback captures isRefresh and pageIndex, so the response is applied to the page
        // that was requested even if state changed meanwhile.
        requestBuilder.post(new PageLoadCallback(isRefresh, pageIndex));
    }

    // Does nothing if the spinner footer was never inflated.
    private void hideLoadMoreView() {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.stopLoading();
        adapter.removeFooter(loadMoreView);
    }

    protected boolean canLoadMore() {
        return true;
    }

    protected List<E> getInitialItems() {
        return null;
    }

    // Hook for a synchronous page source; the default returns null, which always falls through to
    // a network request.
    protected T fetchCached(int pageIndex, boolean isRefresh) {
        return null;
    }

    // Created per request; the field initialiser copies resetCount when the request is sent, and
    // that value is compared again when the response arrives.
    private final class PageLoadCallback extends ApiCallback<T> {

        boolean refresh;
        int pageIndex;
        int generation = resetCount;

        PageLoadCallback(boolean refresh, int pageIndex) {
            this.refresh = refresh;
            this.pageIndex = pageIndex;
        }

        @Override
        public void onData(T data) {
            // Stale responses (the presenter is inactive or was reset after the request was sent)
            // leave no trace in currentPage, snapId, the items or the state views.
            if (!active || generation != resetCount) {
                return;
            }
            if (data != null) {
                // Next-page responses always advance currentPage and snapId; a refresh does so
                // only when canRetry() returns true, which is the default.
                if (!refresh || canRetry()) {
                    currentPage = pageIndex;
                    snapId = data.getSnapId();
                }
                // isEnd is taken from every non-null response, refreshes included.
                isEnd = data.getIsEnd();
                handleResult(data, refresh, false);
            }
            // A null body is handled as a failure.
            finishLoading(data != null);
            onLoadFinished();
        }

        @Override
        public void onError(Throwable t) {
            // The base class error handling runs even when the response is stale.
            super.onError(t);
            if (!active || generation != resetCount) {
                return;
            }
            onLoadFailed();
            finishLoading(false);
            onLoadFinished();
        }
    }

    protected boolean canRetry() {
        return true;
    }

    protected void onLoadFinished() {

    }

    protected abstract void onLoadFailed();

    // bindData always runs before applyResult, for cached and network pages alike.
    final void handleResult(T data, boolean isRefresh, boolean isCached) {
        bindData(data, isRefresh, isCached);
        applyResult(data, isRefresh, isCached);
    }

    protected abstract void bindData(T data, boolean isRefresh, boolean isCached);

    // A refresh inserts the new page above the existing items without clearing them. The scroll to
    // the top is posted so that it runs after the adapter update has been handled. A next page is
    // appended at the bottom.
    protected void applyResult(T data, boolean isRefresh, boolean isCached) {
        if (isRefresh) {
            adapter.insertItems(0, data.getList());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!active) {
                        return;
                    }
                    recyclerView.scrollToPosition(0);
                }
            });
        } else {
            adapter.addItems(data.getList());
        }
    }

    // Returns the adapter's own list object, not a copy.
    protected final List<E> getItems() {
        return adapter.items;
    }

    protected abstract String getApiPath();

    protected abstract Map<String, Object> buildParams(int pageIndex);

    // Always clears the loading flag, the spinner footer and the swipe spinner first. A successful
    // load then shows content or the empty state. A failed load shows the error or no-network
    // state only if the list is empty; otherwise it shows a toast and keeps the list.
    private void finishLoading(boolean success) {
        loading = false;
        // 结束加载更多view
        hideLoadMoreView();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Counted after handleResult, so it includes the page just added.
        int total = adapter.items.size();
        if (success) {
            if (stateView != null) {
                if (total > 0) {
                    stateView.showContent();
                    removeLoadMoreHint();
                    showLoadMoreHint();
                } else {
                    // The hint is removed only when the server reports the end; otherwise a hint
                    // from an earlier load stays attached.
                    if (isEnd) {
                        removeLoadMoreHint();
                    }
                    stateView.showEmpty();
                }
            }
        } else {
            if (total <= 0) {
                if (stateView != null) {
                    if (NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                        stateView.showError();
                    } else {
                        stateView.showNoNetwork();
                    }
                }
            } else {
                NewsUtils.showErrorToast(null, null);
            }
        }
    }

    protected String getRequestTag() {
        return null;
    }

    private void removeLoadMoreHint() {
        if (loadMoreHint != null) {
            adapter.removeFooter(loadMoreHint);
            loadMoreHint = null;
        }
    }

    // Not shown once the end is reached. It is posted so the check runs after layout, and the hint
    // is added only when the list cannot scroll, because then the scroll listener could never
    // start the next load.
    private void showLoadMoreHint() {
        if (isEnd) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null || recyclerView.isScrollable()) {
                    return;
                }
                adapter.addFooter(createLoadMoreHint());
            }
        });
    }

    // Kept in loadMoreHint so removeLoadMoreHint can detach it later; tapping the text calls
    // loadNextPage.
    protected final View createLoadMoreHint() {
        loadMoreHint = LayoutInflater.from(recyclerView.getContext())
                .inflate(com.ixriza.news.R.layout.common_load_more_hint_view, recyclerView, false);
        TextView tvHint = (TextView) loadMoreHint.findViewById(com.ixriza.news.R.id.tv_hint);
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
        return loadMoreHint;
    }

    public final void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    // lastVisiblePosition holds the last visible position seen by the previous scroll event;
    // lastLoadTime is used to throttle automatic loads.
    int lastVisiblePosition = -1;
    long lastLoadTime = 0;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int total = layoutManager.getItemCount();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Only triggers when the last visible position has stayed the same or moved forward,
            // meaning scrolling down or standing still.
            if (lastVisiblePosition <= lastPosition) {
                // 最后一个可见的position到达倒数第4个且列表正在滚动时，就开始加载下一页
                if (lastPosition >= (total - 4)
                        && BasePagedPresenter.this.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    long current = System.currentTimeMillis();
                    // At most one automatic load per second; Math.abs also blocks loads if the
                    // clock jumps backwards within a second.
                    if (Math.abs(current - lastLoadTime) < 1000) {
                        return;
                    }
                    lastLoadTime = current;
                    // Posted so that loadNextPage runs after the current scroll callback returns,
                    // not inside it.
                    BasePagedPresenter.this.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    });
                }
            }
            // The early return for throttling skips this update, so the next event compares
            // against the older position.
            lastVisiblePosition = lastPosition;
        }

    };

}
