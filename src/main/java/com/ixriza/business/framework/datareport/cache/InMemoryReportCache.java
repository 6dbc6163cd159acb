/*
 * Bounded in-memory store of payloads, newest first, holding at most 15.
 */
package com.ixriza.business.framework.datareport.cache;

import java.util.LinkedList;
import java.util.List;

public final class InMemoryReportCache implements ReportCache {
    private static final int LIMIT = 15;

    private volatile LinkedList<byte[]> items = new LinkedList<>();

    @Override
    public final void clear() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public final void add(byte[] bytes) {
        if (items == null) {
            items = new LinkedList<>();
        }

        // At the limit the oldest entry, at the tail, is dropped; e.g. the 16th add evicts the
        // first one stored.
        if (items.size() >= LIMIT) {
            items.pollLast();
        }

        items.offerFirst(bytes);
    }

    @Override
    public final List<byte[]> snapshot() {
        if (items == null || items.isEmpty()) {
            return null;
        }

        // Returns a copy so callers can iterate while the cache changes; returns null rather than
        // an empty list when nothing is stored.
        return new LinkedList<>(items);
    }
}
