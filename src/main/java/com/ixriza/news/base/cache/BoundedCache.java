/*
 * Keeps entries in insertion order in a LinkedHashMap subclass that drops its eldest entry once
 * size() reaches maxSize, which defaults to Integer.MAX_VALUE.
 */
package com.ixriza.news.base.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedCache<K, V> {

    public BoundedLinkedMap<K,V> map = new BoundedLinkedMap<>();

    public final class BoundedLinkedMap<K,V> extends LinkedHashMap<K,V> {

        int maxSize = Integer.MAX_VALUE;

        @Override
        protected final boolean removeEldestEntry(Map.Entry eldest) {
            return size() >= maxSize;
        }

    }
}
