/*
 * Loads the followed-media feed from the media/feed endpoint and tells a TipListener whether the
 * header tip should hide. Network pages reach processRefreshResponse through bindData. A first
 * page is never read from local storage, so only later pages can come from cache. A pull or auto
 * refresh wipes the stored contents for the board before saving the new order.
 */
package com.ixriza.news.news.follow;

import android.text.TextUtils;

import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.news.board.BoardDataLoader;
import com.ixriza.news.news.board.data.BoardInfo;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ContentInfoDbHelper;
import com.ixriza.news.news.board.view.BoardView;

import java.util.List;
import java.util.Map;

public final class MediaFeedList extends BoardDataLoader {
    TipListener tipListener;

    @Override
    public BoardInfo fetchCached(int page, boolean isLoadMore) {
        return loadFromLocal(page, isLoadMore);
    }

    @Override
    public void bindData(BaseListData listData, boolean isLoadMore, boolean isCached) {
        processRefreshResponse((BoardInfo) listData, isLoadMore, isCached);
    }

    public MediaFeedList(final BoardView boardView, long boardId) {
        super(boardView, boardId, null);
    }

    @Override
    public final String getApiPath() {
        return "media/feed";
    }

    @Override
    public Map<String, Object> buildParams(int page) {
        Map<String, Object> params = super.buildParams(page);
        // Swaps the inherited boardId parameter for a mediaId of -1 on every page request.
        params.remove("boardId");
        params.put("mediaId", -1);
        return params;
    }

    @Override
    protected BoardInfo loadFromLocal(int page, boolean isLoadMore) {
        if (isLoadMore)
            return super.loadFromLocal(page, isLoadMore);

        return null;
    }

    @Override
    protected void processRefreshResponse(BoardInfo response, boolean isLoadMore, boolean isCached) {
        // Cached pages are ignored here, so the tip and the stored feed change only on fresh
        // network data.
        if (response == null || isCached) {
            return;
        }

        // The tip hides only when an updated response arrives on a load-more; every other fresh
        // response shows it.
        if (response.getIsUpdate() && isLoadMore) {
            if (tipListener != null) tipListener.onTipStateChanged(true);
        } else {
            if (tipListener != null) tipListener.onTipStateChanged(false);
        }

        List<ContentInfo> list = response.getList();

        trackContentDistribution(list, true);

        updateBoardTimes(list, response);

        // A pull or auto refresh replaces the stored feed
        if (TextUtils.equals(loadType, "pull") || TextUtils.equals(loadType, "auto")) {
            if (response.getIsUpdate()) {
                boardView.showRefreshResult(response.getTips());
            }

            ContentInfoDbHelper.deleteContentsByBoardId(boardId);
            adapter.replaceItems(null);
            saveContentOrder(list, isLoadMore);
        }
    }

    @Override
    public long findFeaturedTime(long defValue) {
        // Returns 0, not defValue, when no items are loaded; otherwise it returns the first item's
        // featured time.
        if (getItems() == null || getItems().size() == 0) return 0;

        return ((ContentInfo) getItems().get(0)).getFeaturedTime();
    }

    protected interface TipListener {
        void onTipStateChanged(boolean hidden);
    }

}
