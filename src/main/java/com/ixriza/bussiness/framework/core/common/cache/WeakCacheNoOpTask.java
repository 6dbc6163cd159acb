/*
 * Runnable whose run does nothing; it only holds the WeakCache passed to its constructor.
 */
package com.ixriza.bussiness.framework.core.common.cache;

/**
 * 空任务。
 */
public final class WeakCacheNoOpTask implements Runnable {

    /** 弱引用缓存数据存取。*/
    final WeakCache cache;

    /**
     * 构造方法。
     * 
     * @param cache 弱引用缓存数据存取。
     */
    public WeakCacheNoOpTask(WeakCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        // 什么也不做。
    }

}
