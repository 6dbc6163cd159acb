/*
 * Keeps one lazily built value behind a SoftReference, so the garbage collector may reclaim it
 * under memory pressure. get returns the live value or calls create to rebuild it. set stores
 * through store and, when needsDispose allows, runs dispose on ThreadPools.executeLimited.
 * releaseAsync drops the reference through release and runs onClear on that pool.
 */
package com.ixriza.bussiness.framework.core.common.cache;

import com.ixriza.business.framework.base.thread.ThreadPools;

import java.lang.ref.SoftReference;

/**
 * 软引用缓存
 */

public abstract class SoftCache<T> {

    /** 软引用 */
    private SoftReference<T> ref;

    /** 创建缓存对象 */
    protected abstract T create();

    /**
     * 销毁缓存对象
     *
     * @param obj 对象
     */
    protected abstract void dispose(T obj);

    /**
     * 存储缓存对象
     *
     * @param obj 对象
     */
    public final void set(T obj) {
        store(obj);
        // Subclasses return false from needsDispose to skip the background dispose task.
        if (needsDispose()) {
            final T value = obj;
            ThreadPools.executeLimited(new Runnable() {
                @Override
                public void run() {
                    dispose(value);
                }
            });
        }
    }

    /**
     * 存储对象
     *
     * @param value 对象
     */
    protected void store(T value) {
        // Storing null clears the reference and runs onClear at once on the caller's thread,
        // unlike releaseAsync.
        if (value == null) {
            ref = null;
            onClear();
        } else {
            ref = new SoftReference<T>(value);
        }
    }

    /**
     * 移除对象
     *
     * @return 是否移除成功
     */
    protected boolean release() {
        ref = null;
        return true;
    }

    /** 异步移除对象 */
    public final void releaseAsync() {
        // A false result from an overridden release skips the asynchronous onClear.
        if (release()) {
            ThreadPools.executeLimited(new Runnable() {
                @Override
                public void run() {
                    onClear();
                }
            });
        }
    }

    /**
     * 是否需要销毁对象
     *
     * @return 是否需要
     */
    protected boolean needsDispose() {
        return true;
    }

    /** 删除对象时调用 */
    protected void onClear() {

    }

    /**
     * 获取对象
     *
     * @return 对象
     */
    public final T get() {
        T value = null;

        // ref.get returns null once the collector has cleared the value, which falls through to
        // create.
        if (ref != null) {
            value = ref.get();
            if (value != null) {
                return value;
            }
        }

        value = create();
        ref = new SoftReference<T>(value);
        return value;
    }
}
