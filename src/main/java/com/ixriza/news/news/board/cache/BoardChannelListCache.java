/*
 * Persists a list of BoardChannel objects as JSON under a key each subclass supplies: create reads
 * the list back from JsonStorage, dispose writes the current value out, and onClear drops the
 * in-memory state through super before deleting the stored copy.
 */
package com.ixriza.news.news.board.cache;

import com.google.gson.reflect.TypeToken;
import com.ixriza.business.framework.base.json.JsonStorage;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.news.board.data.BoardChannel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 板块分组列表缓存
 */
public abstract class BoardChannelListCache extends SoftCache {

    @Override
    public final void dispose(Object value) {
        List<BoardChannel> list = (List<BoardChannel>) value;
        JsonStorage.saveObject(NewsApplication.getInstance(), getKey(), list);
    }

    @Override
    public final void onClear() {
        super.onClear();
        JsonStorage.deleteObject(NewsApplication.getInstance(), getKey());
    }

    @Override
    public final Object create() {
        // The anonymous TypeToken subclass keeps the generic element type, so the loader receives
        // the full List<BoardChannel> type rather than a raw List.
        Type listType = new TypeToken<List<BoardChannel>>() {
        }.getType();

        return (List<BoardChannel>) JsonStorage.loadObject(NewsApplication.getInstance(), getKey(), listType);
    }

    protected abstract String getKey();
}
