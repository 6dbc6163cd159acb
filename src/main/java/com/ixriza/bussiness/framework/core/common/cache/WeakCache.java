package com.ixriza.bussiness.framework.core.common.cache;

import java.util.WeakHashMap;

/**
 * 弱引用缓存
 */
public abstract class WeakCache<T> {

    /** 弱引用Map */
    public WeakHashMap<String, T> map;

    /**
     * 获取弱引用对象
     *
     * @param key 键
     * @param cls class类
     * @return 对象
     */
    public abstract T get(String key, Class<? extends T> cls);

    /**
     * 存储对象
     *
     * @param key    键
     * @param object 对象
     */
    public abstract void put(String key, T object);

    /**
     * 删除缓存对象
     */
    public void clear() {
        // Requires a map made by ensureMap(); otherwise this throws NullPointerException.
        // Afterwards map stays null until ensureMap() runs again.
        map.clear();
        map = null;
    }

    /**
     * 确保Map对象的创建
     */
    public final void ensureMap() {
        if (map == null) {
            // Keys are held weakly, so an entry can vanish once its key string is no longer
            // strongly reachable.
            map = new WeakHashMap<String, T>();
        }
    }
}
