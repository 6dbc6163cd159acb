/*
 * Loads one board's article feed and adds reading history and a first-load flag to every page
 * request. buildParams joins the entries of two shared recent-read queues from NewsCache into one
 * JSON list. It also reads a stored flag that defaults to 1 until refresh data is first applied,
 * after which it is stored as 0. Once a response is processed, both queues are cleared, so later
 * requests carry only entries added after it.
 */
package com.ixriza.news.news.board;

import com.google.gson.Gson;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.news.NewsCache;
import com.ixriza.news.news.RecentQueue;
import com.ixriza.news.news.board.data.BoardInfo;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.news.news.content.detail.temp.cache.ContentDetailEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.trello.rxlifecycle2.LifecycleProvider;

public final class ArticleBoardFeed extends BoardDataLoader {

    /**
     * Both queues come from NewsCache's single instance, so clearing them here also empties them
     * for every other user of that instance.
     */
    private RecentQueue<ContentDetailEntry> contentReadStore = NewsCache.SingletonHolder.getInstance().recentQueueFirst;
    private RecentQueue<ContentDetailEntry> sourceReadStore = NewsCache.SingletonHolder.getInstance().recentQueueSecond;

    public ArticleBoardFeed(BoardView parent, long boardId, LifecycleProvider provider) {
        super(parent, boardId, provider);
    }

    @Override
    protected void processRefreshResponse(BoardInfo content, boolean isRefresh, boolean isCached) {
        super.processRefreshResponse(content, isRefresh, isCached);
        // Clearing runs after super has handled the response, so the history sent with the request
        // is dropped only once its reply has arrived.
        contentReadStore.items.clear();
        sourceReadStore.items.clear();
    }

    /**
     * This guard is per feed object, but the stored 0 outlives it, so a new feed object only
     * writes the same value again.
     */
    private boolean firstLoaded;

    @Override
    protected void applyRefreshData(BoardInfo content, boolean fromUser, boolean fromCache) {
        super.applyRefreshData(content, fromUser, fromCache);
        if (firstLoaded) {
            return;
        }
        PrefsUtils.putInt("news_sp_main", "articleFeedIsFirst", 0);
        firstLoaded = true;
    }

    @Override
    public void bindData(BaseListData baseListData, boolean isRefresh, boolean fromCache) {
        // isRefresh and fromCache are passed straight on, so load-more pages also reach
        // processRefreshResponse and clear the read queues.
        processRefreshResponse((BoardInfo) baseListData, isRefresh, fromCache);
    }

    @Override
    public Map<String, Object> buildParams(int targetPage) {
        Map<String, Object> params = super.buildParams(targetPage);
        // For example, 3 content entries and 2 source entries give a list of capacity 5, with the
        // content entries first.
        final int mCapacity = contentReadStore.items.size() + sourceReadStore.items.size();
        List<ContentDetailEntry> readStore = new ArrayList<>(mCapacity);
        readStore.addAll(contentReadStore.items);
        readStore.addAll(sourceReadStore.items);
        // When both queues are empty, the lastReadContent key is left out entirely rather than
        // sent as an empty array.
        if (!readStore.isEmpty()) {
            params.put("lastReadContent", new Gson().toJson(readStore));
        }
        // The default 1 applies while the key has never been stored; once applyRefreshData stores
        // 0, every later request sends isFirst=0.
        int firstTimeLoad = PrefsUtils.getInt("news_sp_main", "articleFeedIsFirst", 1);
        params.put("isFirst", firstTimeLoad);
        return params;
    }

}
