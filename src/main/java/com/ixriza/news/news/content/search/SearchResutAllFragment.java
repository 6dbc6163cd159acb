/*
 * Shows search results in a paged list and, before any query, a panel of cached hot words in place
 * of the offline state. search() resets paging and adapter state, installs the scroll and fling
 * listeners, then calls requestSearch(), which posts keyword, page index and snapId to
 * "search/article"; the callback appends results, advances pageIndex and switches the presenter's
 * state. Reaching the last item, a downward fling or tapping the hint footer fetches the next page
 * as "pageturnRefresh". The isLoading and isEnd flags gate the scroll-driven page requests, and
 * hasHotWords makes responses be dropped while the hot words panel is showing.
 */
package com.ixriza.news.news.content.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.api.HotWord;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.component.BaseEventFragment;
import com.ixriza.news.base.ui.component.loadstate.CommonLoadMoreView;
import com.ixriza.news.base.ui.widget.misc.FlowLayout;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.news.ContentOpenParams;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.SearchView;
import com.ixriza.news.news.content.exposure.ExposureTracker;
import com.ixriza.news.news.content.model.ContentSegmentList;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResutAllFragment extends BaseEventFragment {
    SearchMediaAdapter adapter;

    private RecyclerView.OnScrollListener scrollListener;
    String keyword;
    /**
     * Copied from each response with a list and sent back with the next request; search() does not
     * reset it, so a new keyword sends the last response's snapId.
     */
    String snapId = "";
    /**
     * Zero-based page sent with each request; search() sets it to 0 and onData adds one after
     * every response that has a list, including an empty first page.
     */
    int pageIndex;
    /**
     * Set when the server reports the last page; blocks scroll-driven paging until search() clears
     * it.
     */
    boolean isEnd = false;
    /**
     * True from sending a request until onData or onError clears it, so the scroll listeners don't
     * start a second request; onResume also skips exposure timing while it is set.
     */
    boolean isLoading = false;
    /**
     * Sent as the request source: search() sets "autoRefresh" for the first page, and each
     * next-page trigger sets "pageturnRefresh".
     */
    String refreshType = "autoRefresh";
    /**
     * Last vertical fling velocity; positive means a fling toward later items, which the settling
     * check uses to fetch the next page early.
     */
    int lastFlingVelocity;

    SearchListener listener;

    /**
     * Sent as "isHotWord" Y or N and copied to the adapter; a hot word tap sets it and onRetry
     * clears it, otherwise it keeps its last value.
     */
    boolean isHotWordSearch = false;

    /**
     * Empty-state view kept from the factory; null until the presenter asks for the empty view.
     */
    private LoadStateView stateView;

    @BindView(R.id.recycler_view)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.root_layout)
    FrameLayout mRootLayout;

    /**
     * Built on the first createOfflineView() call and reused on later ones, along with its
     * adapter.
     */
    private View hotWordsView;
    private FlowLayout.HotWordAdapter<HotWord> hotWordsAdapter;
    private List<HotWord> hotWords;

    // Set once the hot words view is shown; pending search results are then ignored
    private boolean hasHotWords = false;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_search_result;
    }

    SearchView searchView;

    private InputMethodManager inputMethodManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before anything touches mRecyclerView or mRootLayout, which the generated
        // binding fills.
        ButterKnife.bind(this, view);

        // The presenter is always null-checked here and below; attaching it to the root layout is
        // what lets the loading, empty, error and offline states show.
        if (presenter != null) {
            presenter.attach(mRootLayout);
        }

        inputMethodManager = (InputMethodManager) FacebookSdk.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // searchView is only set when the host is SearchResultActivity.
        if (getActivity() instanceof SearchResultActivity) {
            searchView = ((SearchResultActivity) getActivity()).mSearchView;
        }

        // Loading hot words first lets the first one become the search box hint and puts the hot
        // words panel up before any query.
        loadCachedHotWords();
        if (getFirstHotWord() != null) {
            searchView.setHintText(getFirstHotWord());
            searchView.setHintColor(getResources().getColor(R.color.color_2));
        }

        // Two units of spacing between items and none at the list edges.
        BaseItemFilter itemDecoration = new BaseItemFilter(getContext());
        itemDecoration.spacing = 2;

        mRecyclerView.setHasFixedSize(true);
        itemDecoration.includeEdge = false;
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new SearchMediaAdapter(getContext());
        // Attach the adapter to the list once and start exposure tracking for it
        Context context = adapter.context;
        // The null check limits this wiring to one run per adapter; the layout manager is set
        // before the adapter, and the exposure tracker is created last, once the list is complete.
        if (adapter.recyclerView5 == null && mRecyclerView != null) {
            adapter.recyclerView5 = mRecyclerView;
            adapter.onAttachedToRecyclerView(mRecyclerView);
            adapter.layoutManager = new BaseLinearLayoutManager(context);
            adapter.recyclerView5.setLayoutManager(adapter.layoutManager);
            adapter.recyclerView5.setAdapter(adapter);
            adapter.exposureTracker = new ExposureTracker(context, adapter.recyclerView5);
        }
        if (adapter.exposureTracker != null) {
            // Exposures from this list are labelled "searchResults".
            adapter.exposureTracker.fallbackSource = "searchResults";
        }
        // The adapter's "more" click is passed to the host as onCleared().
        adapter.moreListener = new SearchMediaAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                if (listener != null) {
                    listener.onCleared();
                }
            }
        };
        adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                ContentInfo contentInfo = (ContentInfo) item;
                ContentOpenParams apis;
                // The item opens only when ClickGuard.isFastClick() returns true; null items and
                // articles without article info are ignored.
                if (ClickGuard.isFastClick()) {
                    if (contentInfo == null) {
                        return;
                    }
                    if (contentInfo.isArticle()) {
                        if (contentInfo.getArticleInfo() == null) {
                            return;
                        }
                        // Articles carry their article id as the content id before opening.
                        contentInfo.setContentSelfId(contentInfo.getArticleInfo().getId());
                    }
                    DeviceUtils.hideSoftInput(view);
                    // The opened content records "searchResults" as its source context and the
                    // current keyword as its source, in a new task.
                    apis = new ContentOpenParams();
                    apis.content = contentInfo;
                    apis.contentSource = "searchResults";
                    apis.source = keyword;
                    apis.newTask = true;
                    NewsNavigator.getInstance();
                    NewsNavigator.openContent(getContext(), apis);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure timing restarts only when results are on screen and no page is loading.
        if (!isLoading && adapter.items.size() > 0) {
            if (adapter.exposureTracker == null) {
                return;
            }
            adapter.exposureTracker.startVisibleTiming();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Displayed exposures are flushed on pause, but only when the list has items.
        if (adapter.items.size() > 0) {
            if (adapter.exposureTracker == null) {
                return;
            }
            adapter.exposureTracker.flushDisplayed();
        }
    }

    @Override
    public final Event startPageSession() {
        // Runs on the main thread and updates the matching media entry in the list when a follow
        // event arrives.
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public final void onMessageEvent(MediaFollowEvent event) {
                if (event != null && event.media != null && adapter != null) {
                    adapter.updateMediaInfo(event.media);
                }
            }
        };
    }

    /**
     * A blank query falls back to the first hot word and writes it into the search box; with no
     * hot word the call returns and nothing changes.
     */
    final void search(String value) {
        if (TextUtils.isEmpty(value.trim())) {
            if (getFirstHotWord() == null) {
                return;
            }
            value = getFirstHotWord();
            searchView.setText(getFirstHotWord());
        }

        // The new query starts from page 0 with the loading state and an empty list; hints,
        // header, keyword list and isEnd are reset too.
        keyword = value;
        pageIndex = 0;
        refreshType = "autoRefresh";
        if (presenter != null) {
            presenter.showLoading();
        }
        adapter.replaceItems(null);
        adapter.removeNoMoreHint();
        adapter.removeHeader();
        adapter.searchKeywords.clear();
        isEnd = false;
        // Clearing hasHotWords lets the response to this query be shown instead of dropped.
        hasHotWords = false;

        // The scroll listener is built once and reused across searches.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // While a downward fling settles on a scrollable list with more pages and
                    // nothing loading, the next page is requested early; an empty search box skips
                    // it.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (lastFlingVelocity > 0 && mRecyclerView != null && mRecyclerView.isScrollable()
                                && !isEnd && !isLoading) {
                            if (TextUtils.isEmpty(searchView.getInputString())) {
                                return;
                            }
                            refreshType = "pageturnRefresh";
                            requestSearch(keyword);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Scrolling down with the last item visible requests the next page, e.g. with
                    // 20 items, last visible position 19 equals 20 - 1.
                    if (!isEnd && !isLoading && dy > 0 && adapter.layoutManager.findLastVisibleItemPosition() == adapter.items.size() - 1) {
                        if (TextUtils.isEmpty(searchView.getInputString())) {
                            return;
                        }
                        refreshType = "pageturnRefresh";
                        requestSearch(keyword);
                    }
                }
            };
        }
        mRecyclerView.addOnScrollListener(scrollListener);
        // Returning false keeps RecyclerView's own fling; the listener only records the velocity
        // for the settling check.
        mRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                lastFlingVelocity = velocityY;
                return false;
            }
        });

        // The query seeds the adapter's keyword list, which later gets the server's segmenter
        // terms, and becomes the exposure group tag.
        adapter.searchKeywords.add(value);
        if (adapter.exposureTracker != null) {
            adapter.exposureTracker.groupTag = value;
        }

        // The first page is requested with the reset state above.
        requestSearch(keyword);
    }

    /**
     * Reads the hot word list from the config cache; a missing or empty list leaves hotWords null.
     */
    final void loadCachedHotWords() {
        hotWords = null;
        SoftCache<List<HotWord>> softCache = ConfigCache.Holder.getInstance().hotWords;
        if (softCache != null) {
            List<HotWord> cachedHotwords = softCache.get();
            if (cachedHotwords != null && !cachedHotwords.isEmpty()) {
                hotWords = cachedHotwords;
            }
        }
        // With a usable first hot word, the offline state is shown, which the factory below fills
        // with the hot words panel.
        if (getFirstHotWord() == null) {
            return;
        }
        if (presenter != null) {
            presenter.showOffline();
        }
        hasHotWords = true;
    }

    /**
     * Only the first entry is checked, e.g. a list whose first entry is null returns null even if
     * later entries have words.
     */
    public final String getFirstHotWord() {
        if (hotWords == null || hotWords.size() == 0 || hotWords.get(0) == null || TextUtils.isEmpty(hotWords.get(0).getWord())) {
            return null;
        }
        return hotWords.get(0).getWord();
    }

    @Override
    public final StateViewFactory provideCallback() {
        // Supplies the state views: the empty view gets the no-data image, and the offline view is
        // replaced by the hot words panel.
        return new LoadStateFactory() {
            @Override
            public final View createEmptyView(Context context) {
                // Keeps the empty view so showEmptyTip() can change its text later.
                stateView = (LoadStateView) super.createEmptyView(context);
                stateView.setImageSkin(R.drawable.common_state_no_data);
                return stateView;
            }

            @Override
            public final View createOfflineView() {
                if (hotWordsView == null) {
                    // stateView only supplies layout params here; the panel is not attached to it.
                    hotWordsView = getLayoutInflater().inflate(R.layout.search_hot_words_layout, stateView, false);
                    // Tapping the panel's blank area hides the keyboard.
                    hotWordsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                        }
                    });
                    FlowLayout flowLayout = (FlowLayout) hotWordsView.findViewById(R.id.fl_hot_words);
                    // A single hot word chip may take at most 65% of the row width.
                    flowLayout.setBoundaryChildMaxWidthRatio(0.65f);
                    hotWordsAdapter = new FlowLayout.HotWordAdapter<HotWord>() {
                        @Override
                        public String getText(HotWord hotWord) {
                            if (hotWord == null) {
                                return null;
                            }
                            return hotWord.getWord();
                        }
                    };
                    hotWordsAdapter.onHotWordClickListener = new FlowLayout.HotWordAdapter.OnHotWordClickListener<HotWord>() {
                        @Override
                        public void onHotWordClick(HotWord hotWord) {
                            // Empty words are ignored; when ClickGuard passes, the word goes into
                            // the search box, runs as a hot word search and is reported to the
                            // host.
                            if (hotWord == null || TextUtils.isEmpty(hotWord.getWord())) {
                                return;
                            }
                            if (ClickGuard.isFastClick()) {
                                searchView.setText(hotWord.getWord());
                                isHotWordSearch = true;
                                search(hotWord.getWord());
                                if (listener != null) {
                                    listener.onSearch(hotWord.getWord());
                                }
                            }
                        }
                    };
                    flowLayout.setAdapter(hotWordsAdapter);
                }
                // The chips are refilled from hotWords on every call, and refreshViews redraws
                // them if the adapter is already on a flow layout.
                FlowLayout.HotWordAdapter<HotWord> adapter = hotWordsAdapter;
                List<HotWord> items = hotWords;
                adapter.items.clear();
                adapter.items.addAll(items);
                if (adapter.flowLayout != null) {
                    FlowLayout.refreshViews(adapter.flowLayout);
                }
                // Marks the panel as showing so pending search responses are dropped.
                hasHotWords = true;
                return hotWordsView;
            }
        };
    }

    /**
     * Does nothing until the empty view has been created.
     */
    public final void showEmptyTip(String tip) {
        if (stateView == null) {
            return;
        }
        stateView.setTip(tip);
    }

    private void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Uses the window token of the given view; flag 0 means no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public final void onRetry() {
        // Retries only when the presenter is neither loading nor showing content, rerunning the
        // last keyword as a typed search from page 0.
        if (presenter != null && !presenter.isLoading() && !presenter.isContent()) {
            isHotWordSearch = false;
            search(keyword);
        }
    }

    final void requestSearch(String value) {
        // Returns silently when detached; with no network it shows a toast and the network error
        // state and leaves isLoading unchanged.
        if (getActivity() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
            if (presenter != null) {
                presenter.showNetworkError();
            }
            return;
        }
        // Set before sending so the scroll listeners won't start an overlapping request.
        isLoading = true;
        // Show the loading footer at the end of the list
        final SearchMediaAdapter searchAdapter = adapter;
        // The loading footer is 50 dp tall and full width; it is added through post() so the
        // adapter changes outside the scroll callbacks that may be calling this method.
        searchAdapter.removeHeader();
        searchAdapter.loadMoreView = new CommonLoadMoreView(searchAdapter.context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(searchAdapter.context, 50.0F));
        searchAdapter.loadMoreView.setLayoutParams(layoutParams);
        if (searchAdapter.loadMoreView != null) {
            searchAdapter.recyclerView5.post(new Runnable() {
                @Override
                public void run() {
                    searchAdapter.addFooter(searchAdapter.loadMoreView);
                }
            });
        }
        // The request body holds the query, the hot word flag, the page and the snapId from the
        // previous response.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keywords", value);
        params.put("isHotWord", isHotWordSearch ? "Y" : "N");
        params.put("pageIndex", pageIndex);
        params.put("snapId", snapId);
        // refreshType becomes the request source, and the lifecycle ties the request to this
        // fragment.
        RequestBuilder request = NewsApiRequest.create(ContentSegmentList.class).setSource(refreshType);
        request.path = "search/article";
        request.params = params;
        request.lifecycle = this;
        request.post(new ApiCallback<ContentSegmentList>() {
            @Override
            public boolean shouldHandleError(String errcode, String errmsg) {
                // A sensitive-word code shows the empty state with the server's message as its
                // tip; any other code shows the error state.
                switch (errcode) {
                    case "BUSINESS_SEARCH_SENSITIVE_WORD": {
                        if (presenter != null) {
                            presenter.showEmpty();
                        }
                        showEmptyTip(errmsg);
                        break;
                    }
                    default: {
                        if (presenter != null) {
                            presenter.showError();
                        }
                        break;
                    }
                }
                return super.shouldHandleError(errcode, errmsg);
            }

            @Override
            public void onData(ContentSegmentList data) {
                super.onData(data);

                // A response that arrives while the hot words panel is showing is discarded.
                if (hasHotWords) {
                    return;
                }

                if (adapter != null) {
                    // A null data or list shows the error state only when nothing is listed yet,
                    // so a failed later page keeps the items already shown.
                    if (data == null || data.getList() == null) {
                        if (adapter.items.size() == 0 && presenter != null) {
                            presenter.showError();
                        }
                    } else {
                        snapId = Long.toString(data.getSnapId());
                        int size = data.getList().size();
                        // An empty final first page shows the empty state with the keyword put in
                        // place of "${1}" in the tip text.
                        if (SearchResutAllFragment.this.pageIndex == 0 && data.getIsEnd() && size == 0) {
                            if (presenter != null) {
                                presenter.showEmpty();
                            }
                            showEmptyTip(getString(R.string.news_no_search_result_info).replace("${1}",
                                    TextUtils.isEmpty(keyword) ? "" : keyword));
                        } else {
                            // The first segmenter term becomes the adapter's keyword, and all
                            // terms join searchKeywords.
                            if (data.getSegmenter() != null && data.getSegmenter().size() > 0) {
                                adapter.keyword = data.getSegmenter().get(0);
                                adapter.searchKeywords.addAll(data.getSegmenter());
                            }
                            adapter.hotWordSearch = isHotWordSearch;
                            adapter.addItems(data.getList());
                            // The loading state search() showed gives way to the results.
                            if (presenter != null) {
                                presenter.showContent();
                            }
                            // On the last page the no-more hint shows, unless that page is a
                            // single media entry, e.g. a last page with one media result shows no
                            // hint.
                            if (data.getIsEnd()) {
                                isEnd = true;
                                if (data.getList().size() == 1) {
                                    ContentInfo contentInfo = data.getList().get(0);
                                    if (contentInfo == null || !contentInfo.isMedia()) {
                                        adapter.showNoMoreHint();
                                    }
                                } else {
                                    adapter.showNoMoreHint();
                                }
                            } else {
                                // When more pages remain but the list cannot scroll, the scroll
                                // listeners never fire, so a tappable hint footer replaces the
                                // loading footer to fetch the next page.
                                if (mRecyclerView != null && !mRecyclerView.isScrollable()) {
                                    // The list can't scroll, so offer a tappable hint to load the next page
                                    final SearchMediaAdapter resultAdapter = adapter;
                                    View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (TextUtils.isEmpty(searchView.getInputString())) {
                                                return;
                                            }
                                            refreshType = "pageturnRefresh";
                                            requestSearch(keyword);
                                        }
                                    };
                                    resultAdapter.removeNoMoreHint();
                                    resultAdapter.removeLoadMore();
                                    // Inflated with the list only for layout params, then added
                                    // through post() like the loading footer.
                                    resultAdapter.loadMoreHintView = LayoutInflater.from(resultAdapter.context)
                                            .inflate(R.layout.common_load_more_hint_view, resultAdapter.recyclerView5, false);
                                    TextView hintView = (TextView) resultAdapter.loadMoreHintView.findViewById(R.id.tv_hint);
                                    if (hintView != null) {
                                        hintView.setOnClickListener(loadMoreClickListener);
                                    }
                                    if (resultAdapter.loadMoreHintView != null) {
                                        resultAdapter.recyclerView5.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                resultAdapter.addFooter(resultAdapter.loadMoreHintView);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        // Advanced after every response with a list, so the next request asks for
                        // the following page.
                        SearchResutAllFragment.this.pageIndex++;
                    }
                }
                // The data path and the error path both end by removing the loading footer and
                // clearing isLoading.
                adapter.removeLoadMore();
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Errors that arrive while the hot words panel is showing are dropped, like data
                // responses.
                if (hasHotWords) {
                    return;
                }

                if (presenter != null) {
                    presenter.showError();
                }
                adapter.removeLoadMore();
                isLoading = false;
            }
        });

        // The keyboard is hidden as soon as a request has been sent.
        hideKeyboard(searchView);
    }

    /**
     * Host callbacks: onSearch after a hot word search, onCleared when the adapter's "more" item
     * is clicked.
     */
    public interface SearchListener {
        void onSearch(String name);

        void onCleared();
    }
}
