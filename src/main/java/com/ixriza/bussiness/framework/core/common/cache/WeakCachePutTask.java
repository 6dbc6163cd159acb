package com.ixriza.bussiness.framework.core.common.cache;

/**
 * 缓存存储对象任务。
 */
public final class WeakCachePutTask implements Runnable {

    /** 弱引用缓存数据存取。*/
    final WeakCache cache;

    /** Key值。*/
    final String key;

    /** Value值。 */
    final Object value;

    /**
     * 构造方法。
     * 
     * @param cache 弱引用缓存数据存取。
     * @param key Key值。
     * @param value 缓存值。
     */
    public WeakCachePutTask(WeakCache cache, String key, Object value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        // Raw WeakCache type: value is not checked against the cache's element type at compile
        // time. It runs on whichever thread runs this task.
        cache.put(key, value);
    }

}
