/*
 * Paged presenter for one board's feed. It serves cached pages from the local content table,
 * builds request parameters for "article/feed" according to loadType ("pull", "auto" or "more"),
 * and post-processes network pages. fetchCached, buildParams, bindData and applyResult are the
 * BasePagedPresenter overrides that route into loadFromLocal, the parameter builders,
 * processRefreshResponse and applyRefreshData. Post-processing reports analytics, updates board
 * times, clears or trims old items and assigns sort orders before saving to the database. Sort
 * orders come from the minContentOrder and maxContentOrder bounds shared through CategoryManager,
 * so every board loader extends the same order range.
 */
package com.ixriza.news.news.board;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.event.ContentListState;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.ad.AdRefreshEvent;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.data.BoardInfo;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ContentInfoDbHelper;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.news.news.content.detail.temp.ad.AdUnitRegistry;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 板块数据加载器。
 * <p>
 * 负责：
 * 1. 本地缓存加载（{@link #loadFromLocal}）
 * 2. 网络刷新后保存到数据库和内存（{@link #processRefreshResponse}）
 * 3. 构建请求参数（分页刷新 / 上拉加载）
 */
public class BoardDataLoader extends BasePagedPresenter {

    /**
     * 当前板块内容和逻辑的 View 层引用。
     */
    protected BoardView boardView;

    /**
     * 当前板块的唯一 ID。BoardView 和 Loader 共用同一个 boardId。
     */
    protected long boardId;

    public BoardDataLoader(BoardView boardView, long boardId,
                           LifecycleProvider lifecycleProvider) {
        super(BoardInfo.class, boardView.getRecyclerView(), boardView.getAdapter(), lifecycleProvider);
        // buildParams adds no page index; paging relies instead on the maxFeaturedTime and
        // minFeaturedTime values.
        this.sendPageIndex = false;
        this.boardView = boardView;
        this.boardId = boardId;
    }

    @Override
    public final void loadPage(int pageIndex, boolean isRefresh, boolean isLoadMore, String mode) {
        // 加载前先通知当前第一个广告位
        AdUnitRegistry registry = AdUnitRegistry.getInstance();
        // The event carries the first feed ad unit, or null when the registry's list is null or
        // empty.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AdRefreshEvent(registry.feedAdUnits != null && !registry.feedAdUnits.isEmpty()
                ? registry.feedAdUnits.get(0) : null));
        super.loadPage(pageIndex, isRefresh, isLoadMore, mode);
    }

    protected BoardInfo loadFromLocal(int pageIndex, boolean isRefresh) {
        // A cached page is read only on a first load (no items yet) or a non-refresh load; a
        // refresh over existing items returns null, so the network page is used.
        List<ContentInfo> items = getItems();
        int itemCount = items.size();
        if (itemCount == 0 || !isRefresh) {
            // The query starts from the last shown item's order, or from 0 when nothing is shown
            // yet.
            long lastOrder = itemCount > 0 ? items.get(itemCount - 1).getOrder() : 0;
            List<ContentInfo> contents = ContentInfoDbHelper.queryContentsAfter(boardId, lastOrder);
            if (contents != null) {
                // 只有一条内容且是广告时，不使用本地缓存
                if (contents.size() == 1 && contents.get(0).isAd()) {
                    return null;
                }
                for (ContentInfo content : contents) {
                    // Cached rows must have their stored content string parsed before the adapter
                    // can use them.
                    content.parseContentStr();
                }
            }
            BoardInfo boardInfo = new BoardInfo();
            // A null query result still yields a BoardInfo, with a null list, rather than a null
            // page.
            boardInfo.setList(contents);
            return boardInfo;
        }
        return null;
    }

    @Override
    public final boolean canRetry() {
        return false;
    }

    @Override
    public String getApiPath() {
        return "article/feed";
    }

    @Override
    public final String getRequestTag() {
        return "pageturnRefresh";
    }

    @Override
    public Map<String, Object> buildParams(int pageIndex) {
        CategoryManager categoryManager = CategoryManager.getInstance();
        BoardChannel category = categoryManager.findCategory(boardId);
        long lastRefreshTime = category != null ? category.getLastRefreshTime() : 0;
        long minFeaturedTime = 0;

        Map<String, Object> params = new ArrayMap<>();
        params.put("boardId", boardId);
        params.put("lastRefreshTime", lastRefreshTime);
        if (TextCheckUtils.equalsNullSafe(loadType, "pull")
                || TextCheckUtils.equalsNullSafe(loadType, "auto")) {
            params.put("maxFeaturedTime", findFeaturedTime(lastRefreshTime));
        }
        if (TextCheckUtils.equalsNullSafe(loadType, "more")) {
            List<ContentInfo> items = getItems();
            // The scan walks from the end of the list and takes the last item whose time is
            // non-negative; if no item has one, the value stays 0.
            for (int i = items.size() - 1; i >= 0; i--) {
                ContentInfo contentInfo = items.get(i);
                long f = BoardDataLoader.pickTime(boardId, contentInfo);
                if (f >= 0) {
                    minFeaturedTime = f;
                    break;
                }
            }
            params.put("minFeaturedTime", minFeaturedTime);
        }
        params.put("mode", loadType);
        return params;
    }

    /**
     * 从已加载内容的开头取第一条有效时间，作为下拉刷新的 maxFeaturedTime。
     * 自动刷新或从未刷新过时返回 0。
     */
    public long findFeaturedTime(long lastRefreshTime) {
        // Example: a "pull" load on a board that has never been refreshed (lastRefreshTime 0)
        // sends 0, just as "auto" always does.
        if (TextCheckUtils.equalsNullSafe(loadType, "auto") || lastRefreshTime <= 0) {
            return 0;
        }
        List<ContentInfo> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            ContentInfo contentInfo = items.get(i);
            long f = BoardDataLoader.pickTime(boardId, contentInfo);
            if (f >= 0) {
                return f;
            }
        }
        return 0;
    }

    /** 板块 2 用发布时间，其他板块用精选时间。 */
    private static long pickTime(long boardId, ContentInfo info) {
        if (boardId == 2L) {
            return info.getPublishTime();
        }
        return info.getFeaturedTime();
    }

    @Override
    public final void onLoadFailed() {
        // A failed load is reported with a zero content count and status "fail".
        trackContentDistribution(null, false);
    }

    /**
     * 处理刷新接口返回的 BoardInfo：
     * 1. 保存新内容到数据库和内存缓存
     * 2. 插入刷新提示或占位卡片
     * 3. 根据刷新时间决定是否清空旧数据
     */
    protected void processRefreshResponse(BoardInfo boardInfo, boolean isRefresh, boolean isCached) {
        // Pages read from the local cache are not processed here; every network page is.
        if (boardInfo == null || isCached) return;
        List<ContentInfo> contents = boardInfo.getList();

        // The analytics count runs on the raw page, before a placeholder can be appended to it.
        trackContentDistribution(contents, true);

        CategoryManager categoryManager = CategoryManager.getInstance();
        BoardChannel category = categoryManager.findCategory(boardId);
        // This must be read before updateBoardTimes, because updateRefreshTime overwrites the
        // local refresh time with the current time; reading it afterwards would defeat the
        // ten-minute check below.
        long localLastRefreshTime = category != null ? category.getLocalLastRefreshTime() : 0;

        updateBoardTimes(contents, boardInfo);

        if (TextCheckUtils.equalsNullSafe(loadType, "pull")
                || TextCheckUtils.equalsNullSafe(loadType, "auto")) {
            // Refresh tips are shown only for pull and auto loads, never for "more".
            boardView.showRefreshResult(boardInfo.getTips());

            // 板块 2：清除旧内容
            // 其他板块：移除旧的热点卡片，再按需清空旧内容或插入刷新占位
            if (boardId == 2L) {
                // Board 2 always drops every old row and adapter item before the new page is
                // ordered and saved.
                ContentInfoDbHelper.deleteContentsByBoardId(boardId);
                adapter.replaceItems(null);
            } else {
                ContentInfoDbHelper.deleteContentsByBoardAndType(boardId, "hotspot");
                BoardContentAdapter contentAdapter = (BoardContentAdapter) adapter;
                boolean changed = false;
                // Removal goes through the iterator to avoid ConcurrentModificationException, and
                // the adapter is notified only when a hotspot was actually removed.
                for (Iterator<ContentInfo> iterator = contentAdapter.items.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().isHotSpot()) {
                        changed = true;
                        iterator.remove();
                    }
                }
                if (changed) contentAdapter.notifyDataSetChanged();

                // An empty page ends processing here for other boards, so nothing is ordered or
                // saved; board 2 carries on, but saveContentOrder returns early on an empty list.
                if (contents == null || contents.size() <= 0) return;

                int itemCount = getItems().size();
                // Example: "auto" always clears. A pull clears only when the last local refresh
                // was at least 600000 ms ago, such as 12 minutes; a time of 0 (never refreshed)
                // keeps the old items. Math.abs also counts a clock set backwards by ten minutes
                // as expired.
                boolean needClearOld = TextCheckUtils.equalsNullSafe(loadType, "auto")
                        || (localLastRefreshTime > 0
                        && Math.abs(System.currentTimeMillis() - localLastRefreshTime) >= 10 * 60 * 1000);
                if (needClearOld) {
                    ContentInfoDbHelper.deleteContentsByBoardId(boardId);
                    adapter.replaceItems(null);
                } else if (itemCount > 0) {
                    // 移除旧占位
                    ContentInfoDbHelper.deleteContentsByBoardAndType(boardId, "refresh_placeholder");
                    BoardContentAdapter contentAdapter2 = (BoardContentAdapter) adapter;
                    boolean removed = false;
                    for (Iterator<ContentInfo> iterator2 = contentAdapter2.items.iterator(); iterator2.hasNext(); ) {
                        if (iterator2.next().isRefreshPlaceHolder()) {
                            removed = true;
                            iterator2.remove();
                        }
                    }
                    if (removed) contentAdapter2.notifyDataSetChanged();
                    // 在新数据末尾添加刷新占位卡片
                    ContentInfo loader = new ContentInfo();
                    loader.setType("refresh_placeholder");
                    // This appends to the response's own list, which must therefore be mutable; on
                    // a refresh, its order lands just before the kept items.
                    contents.add(loader);
                }
            }
        }

        saveContentOrder(contents, isRefresh);
    }

    /**
     * 保存/更新内容在当前列表中的排列顺序到内存缓存和 DB。
     */
    protected final void saveContentOrder(List<ContentInfo> contents, boolean isRefresh) {
        // Example, with both bounds at 1000000000 and 3 items: a refresh assigns 999999997,
        // 999999998 and 999999999 and lowers minContentOrder to 999999997, while a non-refresh
        // assigns 1000000001 to 1000000003 and raises maxContentOrder to 1000000003. Bounds at
        // zero or below are first reset to 1000000000.
        if (contents == null || contents.isEmpty()) return;
        int size = contents.size();
        CategoryManager categoryManager = CategoryManager.getInstance();
        long defaultOrder = 1000000000L;
        if (categoryManager.minContentOrder <= 0) {
            categoryManager.minContentOrder = defaultOrder;
        }
        long maxOrder = categoryManager.minContentOrder;
        if (categoryManager.maxContentOrder <= 0) {
            categoryManager.maxContentOrder = defaultOrder;
        }
        long minOrder = categoryManager.maxContentOrder;
        for (int i = 0; i < contents.size(); ++i) {
            long order = 0L;
            final ContentInfo contentInfo = contents.get(i);
            if (contentInfo.isHotSpot() && contentInfo.getHotSpotContentsInfoInfo() != null
                    && contentInfo.getHotSpotContentsInfoInfo().getContents() != null && !contentInfo.getHotSpotContentsInfoInfo().getContents().isEmpty()) {
                // The inner items of a hotspot are saved as separate rows under board 778811, with
                // their read state applied, before the hotspot's own order is set.
                List<ContentInfo> incomings = contentInfo.getHotSpotContentsInfoInfo().getContents();
                if (incomings != null && !incomings.isEmpty()) {
                    for (int j = 0; j < incomings.size(); j++) {
                        final ContentInfo inner = incomings.get(j);
                        inner.setBoardId(778811L);
                        NewsNavigator.getInstance();
                        if (NewsNavigator.isContentRead(inner.getContentSelfId(), inner.getType())) {
                            inner.setHasRead(true);
                        }
                    }
                    ContentInfoDbHelper.saveContents(incomings);
                }
            }
            if (isRefresh) {
                // Refresh orders run from minContentOrder minus size up to minContentOrder minus
                // 1, so a new batch sorts before everything stored so far.
                order = maxOrder - size + i;
                if (i == 0) {
                    categoryManager.minContentOrder = order;
                }
            } else {
                // Load-more orders run from maxContentOrder plus 1 upward, so the batch sorts
                // after everything stored so far.
                order = minOrder + i + 1;
                if (i == size - 1) {
                    categoryManager.maxContentOrder = order;
                }
            }
            contentInfo.setOrder(order);
            contentInfo.setBoardId(boardId);
            NewsNavigator.getInstance();
            if (NewsNavigator.isContentRead(contentInfo.getContentSelfId(), contentInfo.getType())) {
                contentInfo.setHasRead(true);
            }
        }
        try {
            // A database failure is only printed; the new bounds are still persisted below.
            DaoManager.getInstance().getContentInfoDao().insertOrReplaceInTx(contents);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CategoryManager.getInstance().persistOrder();
    }

    @Override
    public void applyResult(BaseListData data, boolean isRefresh, boolean isLoadMore) {
        // The cast requires data to be a BoardInfo or null; any other type throws
        // ClassCastException.
        applyRefreshData((BoardInfo) data, isRefresh, isLoadMore);
    }

    protected void applyRefreshData(BoardInfo boardInfo, boolean isRefresh, boolean isLoadMore) {
        super.applyResult(boardInfo, isRefresh, isLoadMore);
        if (boardInfo != null) {
            // After the base class applies the page, a ContentListState is posted for this board,
            // with loading set from isRefresh and hasMore from isLoadMore; a null page posts
            // nothing.
            ContentListState state = new ContentListState();
            state.id = boardId;
            state.contents = boardInfo.getList();
            state.loading = isRefresh;
            state.hasMore = isLoadMore;
            org.greenrobot.eventbus.EventBus.getDefault().post(state);
        }
    }

    @Override
    public void bindData(BaseListData data, boolean isRefresh, boolean isCached) {
        processRefreshResponse((BoardInfo) data, isRefresh, isCached);
    }

    /**
     * 更新板块的精选时间和刷新时间。
     */
    protected final void updateBoardTimes(List<ContentInfo> contents, BoardInfo boardInfo) {
        // The board's feature time comes from the first item of the page. The refresh time is
        // updated even for an empty page, and boardInfo must be non-null.
        if (contents != null && !contents.isEmpty()) {
            ContentInfo first = contents.get(0);
            if (first != null) {
                CategoryManager categoryManager = CategoryManager.getInstance();
                long featuredTime = first.getFeaturedTime();
                BoardChannel category = categoryManager.findCategory(boardId);
                if (category != null) {
                    category.setFeatureTime(featuredTime);
                }
            }
        }
        CategoryManager.getInstance().updateRefreshTime(boardId, boardInfo.getRefreshTime());
    }

    @Override
    public BoardInfo fetchCached(int pageIndex, boolean isRefresh) {
        return loadFromLocal(pageIndex, isRefresh);
    }

    /**
     * 上报板块加载结果：内容数量、刷新方式、成功/失败、板块 ID。
     */
    protected final void trackContentDistribution(List<ContentInfo> items, boolean success) {
        // Example: the page [ad, article, hotspot, article] gives contentCount 2 and takes groupId
        // from the ad, because the group is always read from the first item; an empty groupId is
        // sent as "-1", and special boards are sent with boardId -1.
        int contentCount = 0;
        String groupId = null;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ContentInfo item = items.get(i);
                if (i == 0) groupId = item.getGroupId();
                if (!item.isAd() && !item.isHotSpot()) contentCount++;
            }
        }
        ArrayMap<String, Object> params = new ArrayMap<>(5);
        CategoryManager.getInstance();
        long boardId = CategoryManager.isSpecialBoard(this.boardId) ? -1 : this.boardId;
        params.put("boardId", boardId);
        params.put("refreshType", requestTag);
        params.put("contentCount", contentCount);
        params.put("status", success ? "success" : "fail");
        params.put("groupId", TextUtils.isEmpty(groupId) ? "-1" : groupId);
        AnalyticsManager.getInstance().reportEvent("contentDistributeCount", params, false);
    }
}
