/*
 * Stores news content as JSON in a 10 MiB DiskLruCache inside the "content" folder of the app
 * cache directory, behind the WeakCache get/put/clear contract. get reads the single value stream
 * of an entry and parses it as the requested type. put either drops a key from the inherited
 * in-memory map when given a null value, or writes a cloned copy to disk. If the directory or the
 * cache cannot be opened, diskCache stays null, so reads return null and writes are skipped.
 */
package com.ixriza.news.news.content.detail.temp.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ixriza.bussiness.framework.core.common.cache.WeakCache;
import com.ixriza.bussiness.framework.core.common.cache.WeakCacheNoOpTask;
import com.ixriza.business.framework.base.json.JsonStorage;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.jakewharton.disklrucache.DiskLruCache;
import com.ixriza.news.news.content.model.NewsContent;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public final class DiskContentCache extends WeakCache {

    private DiskLruCache diskCache;

    @Override
    public Object get(String key, final Class valueType) {
        return loadFromCache(key, valueType);
    }

    @Override
    public void put(String key, Object value) {
        final NewsContent newValue = (NewsContent) value;

        // A null value with a non-empty key acts as a removal: only the in-memory map entry is
        // dropped, and the disk entry is left as it was.
        if (!TextUtils.isEmpty(key) && newValue == null) {
            Map map = this.map;
            if (map != null) {
                map.remove(key);
            }
            ThreadPools.executeLimited(new WeakCacheNoOpTask(this));
        } else {
            if (!TextUtils.isEmpty(key) && this.diskCache != null) {
                try {
                    NewsContent content = newValue.clone();
                    DiskLruCache.Editor editor = diskCache.edit(key);
                    OutputStream os = editor.newOutputStream(0);
                    JsonStorage.writeJson(os, content);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public DiskContentCache(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return;
        }
        File dir = new File(cacheDir, "content");
        // mkdirs returns false when the folder already exists, so setup goes on as long as the
        // path is an existing directory.
        if (!dir.mkdirs() && (!dir.exists() || !dir.isDirectory())) {
            return;
        }
        try {
            // The app version is 1 and each entry holds one value, which is why reads and writes
            // use stream index 0. The size cap is 10 * 1024 * 1024 = 10,485,760 bytes.
            diskCache = DiskLruCache.open(dir, 1, 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            diskCache = null;
        }
    }

    private NewsContent loadFromCache(String key, Class<? extends NewsContent> valueType) {
        if (this.diskCache != null && !TextUtils.isEmpty(key)) {
            try {
                DiskLruCache.Snapshot snapshot = diskCache.get(key);
                if (snapshot != null) {
                    return (NewsContent) JsonStorage.readJson(snapshot.getInputStream(0), valueType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void clear() {
        // Afterwards diskCache is null, so later get calls return null and put calls write nothing
        // on this instance.
        super.clear();
        try {
            if (this.diskCache != null) {
                if (!this.diskCache.isClosed()) {
                    this.diskCache.close();
                }
                this.diskCache = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
