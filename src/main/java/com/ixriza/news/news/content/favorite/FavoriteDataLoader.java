/*
 * Loads the favorites list from the content/getFavorites API, first seeding the board with locally
 * cached favorites. getInitialItems returns the cache newest-first and sets hasPendingFavorites,
 * which blocks load-more until the next bindData. bindData then replaces the cache with the server
 * list. applyResult replaces the adapter contents on a clearing load and appends to them
 * otherwise.
 */
package com.ixriza.news.news.content.favorite;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.board.data.BoardInfo;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.BoardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FavoriteDataLoader extends BasePagedPresenter {
    /**
     * True from a non-empty cache read until the next bindData; while it is set, canLoadMore
     * returns false.
     */
    private boolean hasPendingFavorites;

    public FavoriteDataLoader(BoardView boardView) {
        super(BoardInfo.class, boardView.getRecyclerView(), boardView.getAdapter(), null);
        refreshOnEmpty = false;
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final String getApiPath() {
        return "content/getFavorites";
    }

    @Override
    public final void applyResult(BaseListData result, boolean clear, boolean cache) {
        BoardInfo data = (BoardInfo) result;
        if (clear) {
            adapter.replaceItems(data.getList());
        } else {
            adapter.addItems(data.getList());
        }
    }

    @Override
    public final void bindData(BaseListData result, boolean clear, boolean cache) {
        BoardInfo data = (BoardInfo) result;
        if (data == null || data.getList() == null) {
            return;
        }
        // The cache is rewritten after a cache-seeded start or when the adapter is empty; other
        // loads leave it as it is.
        if (hasPendingFavorites || adapter.items.size() <= 0) {
            hasPendingFavorites = false;
            List<ContentInfo> list = data.getList();
            if (list != null) {
                // cache the server list locally in reverse order
                final List<FavoriteInfo> result1 = new ArrayList<>();
                // Reversed so the server's first item is inserted last; with ids assigned in
                // insert order, the descending-id sort in queryFavorites returns the server order.
                // For example, server [A, B, C] is stored as C, B, A and read back as A, B, C.
                int index = 0;
                int count = list.size();
                while (index < count) {
                    ContentInfo contentInfo = list.get(count - index - 1);
                    FavoriteInfo favoriteInfo = toFavoriteInfo(contentInfo);
                    result1.add(favoriteInfo);
                    ++index;
                }
                ThreadPools.executeLimited(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // The delete and the batch insert are separate calls on the pool
                            // thread; any exception is printed and swallowed.
                            DaoManager.getInstance().getFavoriteInfoDao().deleteAll();
                            DaoManager.getInstance().getFavoriteInfoDao().insertInTx(result1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public final Map<String, Object> buildParams(int page) {
        return null;
    }

    @Override
    public final List<ContentInfo> getInitialItems() {
        // A null or empty query result yields null and leaves the flag unchanged.
        List<FavoriteInfo> result = FavoriteQuery.queryFavorites();
        if (result != null && result.size() > 0) {
            List<ContentInfo> items = new ArrayList<>();
            for (FavoriteInfo info : result) {
                ContentInfo item = new ContentInfo();
                item.setContentSelfId(info.getContentSelfId());
                item.setType(info.getType());
                item.setContentStr(info.getContentStr());
                item.setStyle(info.getStyle());
                item.setViewType(info.getViewType());
                // The row's display data comes from parsing the stored JSON string.
                item.parseContentStr();
                items.add(item);
            }
            hasPendingFavorites = true;
            return items;
        }
        return null;
    }

    @Override
    public final boolean canLoadMore() {
        return !hasPendingFavorites;
    }

    /**
     * Copies the five cached fields; id stays null, so the insert creates a new row.
     */
    public static FavoriteInfo toFavoriteInfo(ContentInfo contentInfo) {
        FavoriteInfo favoriteInfo = new FavoriteInfo();
        favoriteInfo.setType(contentInfo.getType());
        favoriteInfo.setContentSelfId(contentInfo.getContentSelfId());
        favoriteInfo.setContentStr(contentInfo.getContentStr());
        favoriteInfo.setStyle(contentInfo.getStyle());
        favoriteInfo.setViewType(contentInfo.getViewType());
        return favoriteInfo;
    }
}
