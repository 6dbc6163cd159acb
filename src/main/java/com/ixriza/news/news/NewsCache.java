/*
 * Process-wide holder for the news detail caches. The nested SingletonHolder creates the single
 * instance when its class first loads. getDataSource creates the disk-backed WeakCache on first
 * use and returns that same object afterwards, so callers should go through it rather than read
 * dataSource, which stays null until then. Each of the two RecentQueue fields keeps at most 15
 * ContentDetailEntry items, newest first.
 */
package com.ixriza.news.news;

import android.database.sqlite.SQLiteDatabase;

import com.ixriza.bussiness.framework.core.common.cache.WeakCache;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.news.content.detail.temp.cache.ContentDetailEntry;
import com.ixriza.news.news.content.detail.temp.cache.DiskContentCache;
import com.ixriza.news.news.content.model.NewsContent;

public final class NewsCache {
    public static final class SingletonHolder {
        private static final NewsCache instance = new NewsCache();

        public static NewsCache getInstance() {
            return SingletonHolder.instance;
        }
    }

    private NewsCache() {
    }

    public static WeakCache<NewsContent> getDataSource() {
        NewsCache newsCache = SingletonHolder.getInstance();
        if (newsCache.dataSource == null) {
            NewsApplication newsApplication = NewsApplication.getInstance();
            newsCache.dataSource = new DiskContentCache(newsApplication);
        }
        return newsCache.dataSource;
    }

    public WeakCache<NewsContent> dataSource;

    public RecentQueue<ContentDetailEntry> recentQueueFirst = new RecentQueue<>();

    public RecentQueue<ContentDetailEntry> recentQueueSecond = new RecentQueue<>();

    /**
     * Closed and dropped by NewsApplication when memory runs low; nothing in the feed opens one.
     */
    public SQLiteDatabase database;
}
