/*
 * Lazily created singleton that holds the board lists and the content sort bounds. It keeps the
 * subscribed boards (allCategories), every board ever seen (orderedCategories), the hidden boards
 * (which always include 778899) and the new, unrecorded boards, each list persisted through its
 * own store. findCategory searches the subscribed list, then the hidden list, then PostBoardCache,
 * and the refresh-time methods save all three. requestCategories sends the fetch, and
 * CategoryListCallback then calls updateCategories, setSelectedCategories and mergeCategories in
 * that order.
 */
package com.ixriza.news.news.board;

import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.event.EmptyEvent;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.news.board.cache.CategoryStore;
import com.ixriza.news.news.board.cache.HiddenCategoryStore;
import com.ixriza.news.news.board.cache.SubscribedCategoryStore;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.data.BoardSelection;
import com.ixriza.news.news.board.data.ContentInfoDbHelper;
import com.ixriza.news.news.post.PostBoardCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static CategoryManager instance;

    /**
     * 内容排序的最小 order，刷新得到的新内容排在它前面。
     */
    long minContentOrder;

    /**
     * 内容排序的最大 order，加载更多得到的内容排在它后面。
     */
    long maxContentOrder;

    /**
     * 已订阅的板块列表，由 {@link #subscribedStore} 持久化。
     */
    public List<BoardChannel> allCategories;

    public long currentBoardId;

    /**
     * 服务端返回的新板块中本地尚未记录过的部分。
     */
    public List<BoardChannel> selectedCategories;

    /**
     * 持久化 {@link #orderedCategories}。
     */
    private CategoryStore categoryStore;

    /**
     * 本地记录过的所有板块。
     */
    private List<BoardChannel> orderedCategories;

    /**
     * 持久化 {@link #hiddenCategories}。
     */
    private HiddenCategoryStore hiddenStore;

    /**
     * 隐藏的板块列表，始终包含 ID 为 778899 的板块。
     */
    private List<BoardChannel> hiddenCategories;

    /**
     * 持久化 {@link #allCategories}。
     */
    private SubscribedCategoryStore subscribedStore;

    public static CategoryManager getInstance() {
        if (instance == null) {
            synchronized (CategoryManager.class) {
                if (instance == null) {
                    instance = new CategoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 板块管理器 Creates the manager for board and columns.
     */
    private CategoryManager() {
        minContentOrder = PrefsUtils.getLong("news_sp_main", "category_content_min_order");
        maxContentOrder = PrefsUtils.getLong("news_sp_main", "category_content_max_order");

        subscribedStore = new SubscribedCategoryStore();
        allCategories = (List<BoardChannel>) subscribedStore.get();

        if (allCategories == null) {
            allCategories = new ArrayList<>();
        }

        // 本地没有缓存时，至少放一个"精选"板块
        if (allCategories.size() <= 0) {
            BoardChannel category = createFeaturedCategory();
            allCategories.add(category);
        }

        categoryStore = new CategoryStore();
        orderedCategories = (List<BoardChannel>) categoryStore.get();
        if (orderedCategories == null) {
            orderedCategories = new ArrayList<>();
        }

        hiddenStore = new HiddenCategoryStore();
        hiddenCategories = (List<BoardChannel>) hiddenStore.get();
        if (hiddenCategories == null) {
            hiddenCategories = new ArrayList<>();
        }

        // The 778899 board is added only in memory here; it is written to disk on the next
        // saveHiddenCategories.
        ensureHiddenCategory();
    }

    public final void saveSubscribed() {
        if (this.subscribedStore == null) return;
        if (this.allCategories == null) return;
        subscribedStore.set(allCategories);
    }

    private void ensureHiddenCategory() {
        // 已存在则不重复添加
        for (int i = 0; i < hiddenCategories.size(); i++) {
            BoardChannel category = hiddenCategories.get(i);
            if (778899L == category.getId()) {
                return;
            }
        }
        BoardChannel category = new BoardChannel();
        category.setId(778899L);
        hiddenCategories.add(category);
    }

    private void saveHiddenCategories() {
        if (this.hiddenStore == null) return;
        if (this.hiddenCategories == null) return;
        hiddenStore.set(hiddenCategories);
    }

    /**
     * 用接口返回的板块更新本地记录：同 ID 的旧项被替换，然后持久化，
     * 并重新过滤新板块列表。
     */
    public final void updateCategories(List<BoardChannel> allNewCategories) {
        // Null or empty input leaves every list untouched, including selectedCategories.
        if (allNewCategories == null || allNewCategories.isEmpty()) return;
        if (orderedCategories == null) {
            orderedCategories = new ArrayList<>();
        }
        // Cached entries whose id appears in the input are removed and then re-appended, so
        // updated boards move to the end. Example: cached [A, B, C] with input [B, D] gives [A, C,
        // B, D].
        for (Iterator<BoardChannel> iterator = orderedCategories.iterator(); iterator.hasNext(); ) {
            BoardChannel cachedCategory = iterator.next();
            for (BoardChannel incomingCategory : allNewCategories) {
                if (cachedCategory.getId() == incomingCategory.getId()) {
                    iterator.remove();
                    break;
                }
            }
        }
        orderedCategories.addAll(allNewCategories);
        if (categoryStore != null && orderedCategories != null) categoryStore.set(orderedCategories);
        // The current new-board list is filtered again against the updated record, and the event
        // is re-posted.
        setSelectedCategories(selectedCategories);
    }

    /**
     * 去掉本地已记录过的板块后保存为新板块列表，并发送通知事件。
     */
    void setSelectedCategories(List<BoardChannel> allNewCategories) {
        // Matching entries are removed in place, so the caller's list is changed. EmptyEvent is
        // posted even when nothing was removed or the input is null.
        if (orderedCategories != null && allNewCategories != null) {
            Iterator<BoardChannel> boardChannels = allNewCategories.iterator();
            while (boardChannels.hasNext()) {
                BoardChannel next = boardChannels.next();
                for (BoardChannel orderedCategory : orderedCategories) {
                    if (next.getId() == orderedCategory.getId()) {
                        boardChannels.remove();
                        break;
                    }
                }
            }
        }
        selectedCategories = allNewCategories;
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyEvent());
    }

    /**
     * 更新板块的服务端刷新时间和本地刷新时间，并持久化。
     */
    public final void updateRefreshTime(long boardId, long refreshTime) {
        // Unknown ids are ignored. Both subscribed and hidden lists are saved because the board
        // may live in either, and PostBoardCache's list is saved because findCategory can also
        // return a board from there.
        final BoardChannel category = findCategory(boardId);
        if (category == null) return;
        category.setLastRefreshTime(refreshTime);
        category.setLocalLastRefreshTime(System.currentTimeMillis());
        saveSubscribed();
        saveHiddenCategories();

        // 同时持久化 PostBoardCache 中的板块
        PostBoardCache postBoardCache = PostBoardCache.getInstance();
        if (postBoardCache.boardList == null) return;
        if (postBoardCache.boardConfig == null) return;
        postBoardCache.boardConfig.set(postBoardCache.boardList);
    }

    /**
     * 根据板块 ID 获取对应板块。
     */
    public final BoardChannel findCategory(long categoryId) {
        // Subscribed boards are searched first, so when an id also exists in the hidden list or
        // PostBoardCache, the subscribed entry wins.
        for (BoardChannel category : allCategories) {
            if (category.getId() == categoryId) {
                return category;
            }
        }
        if (hiddenCategories != null) {
            for (BoardChannel category : hiddenCategories) {
                if (category.getId() == categoryId) {
                    return category;
                }
            }
        }
        for (BoardChannel board : PostBoardCache.getInstance().boardList) {
            if (board.getId() == categoryId) {
                return board;
            }
        }
        return null;
    }

    public static boolean isSpecialBoard(long boardId) {
        return boardId == 778899L
                || boardId == 778811L
                || boardId == 778800L;
    }

    public final boolean isRefreshExpired(long boardId) {
        BoardChannel channel = findCategory(boardId);
        // Example: a board refreshed locally 11 minutes ago is expired, while one refreshed 5
        // minutes ago is not. A local time of 0 counts as expired, and an unknown board returns
        // false.
        return channel != null && Math.abs(System.currentTimeMillis() - channel.getLocalLastRefreshTime()) >= 10 * 60 * 1000L;
    }

    /**
     * 重置所有板块的刷新时间和内容排序。
     */
    public final void resetRefreshState() {
        // Zero bounds make the next saved page restart its orders at 1000000000; local refresh
        // times are left as they are.
        minContentOrder = 0L;
        maxContentOrder = 0L;
        persistOrder();
        for (BoardChannel category : allCategories) {
            category.setLastRefreshTime(0L);
        }
        for (BoardChannel category : hiddenCategories) {
            category.setLastRefreshTime(0L);
        }
        saveSubscribed();
        saveHiddenCategories();
    }

    public final void persistOrder() {
        PrefsUtils.putLong("news_sp_main", "category_content_min_order", minContentOrder);
        PrefsUtils.putLong("news_sp_main", "category_content_max_order", maxContentOrder);
    }

    /**
     * 合并新获取到的（完整）板块列表与本地已有列表。
     * <p>
     * 保留本地板块的刷新时间，并清理已被删除板块的内容数据。
     *
     * @param allNewCategories 新获取的完整板块列表
     * @return 列表是否发生变化
     */
    boolean mergeCategories(List<BoardChannel> allNewCategories) {
        boolean changed = false;

        // Example: old [0, 5, 7] and new [0, 7, 9] have the same size, but 5 is missing, so its
        // rows are deleted, and 7 moved from index 2 to 1; either makes changed true.
        int last = allCategories.size();
        // 长度不同即视为有变化
        if (last != allNewCategories.size()) {
            changed = true;
        }

        for (int i = 0; i < last; i++) {
            BoardChannel old = allCategories.get(i);
            int newIndex = -1;
            int k = 0;
            for (int size = allNewCategories.size(); k < size; ++k) {
                BoardChannel incoming = allNewCategories.get(k);
                if (old.getId() == incoming.getId()) {
                    // 保留本地的刷新时间
                    incoming.setLastRefreshTime(old.getLastRefreshTime());
                    incoming.setLocalLastRefreshTime(old.getLocalLastRefreshTime());
                    if (!old.equals(incoming)) {
                        changed = true;
                    }
                    newIndex = k;
                    break;
                }
            }
            // 旧板块不在新列表里，说明被删除了——清理该板块关联的内容数据
            if (newIndex == -1) {
                ContentInfoDbHelper.deleteContentsByBoardId(old.getId());
                changed = true;
            } else if (newIndex != i) {
                // 位置变化也算变化
                changed = true;
            }
        }
        if (changed) {
            // The incoming list object itself becomes the stored list, and it is saved only when
            // something changed.
            allCategories = allNewCategories;
            saveSubscribed();
        }
        return changed;
    }

    /**
     * 请求已订阅的板块列表，结果由 {@link CategoryListCallback} 合并到本地。
     * isFirst is 1 until a board list has been received once.
     */
    public final void requestCategories(SimpleCallback callback) {
        NewsApiRequest<BoardSelection> request = NewsApiRequest.create(BoardSelection.class);
        request.path = "article/getSubscribeBoards";
        request.addParam("isFirst",
                PrefsUtils.getBoolean("news_sp_main", "board_is_first_get_subscribed", true) ? 1 : 0);
        request.post(new CategoryListCallback(this, callback));
    }

    /**
     * 标记已不是首次获取订阅板块。
     */
    public static void markFirstGetDone() {
        PrefsUtils.putBoolean("news_sp_main", "board_is_first_get_subscribed", false);
    }

    /**
     * 创建本地的"精选"板块（ID 为 0）。
     */
    public static BoardChannel createFeaturedCategory() {
        // The featured board uses id 0 and code "featured", and takes its display name from the
        // app's string resources.
        BoardChannel category = new BoardChannel();
        category.setId(0L);
        category.setCode("featured");
        category.setName(NewsApplication.getInstance().getString(R.string.news_featured_tab_title));
        return category;
    }
}
