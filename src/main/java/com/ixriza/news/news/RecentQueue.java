package com.ixriza.news.news;

import java.util.LinkedList;

public final class RecentQueue<T> {
    private static final int RECENT_QUEUE_MAX_COUNT = 15;
    public LinkedList<T> items = new LinkedList<>();

    /**
     * may repeat continuous items
     */
    public final void add(T t) {
        T latest = items.peekFirst();
        if (latest != null && latest.equals(t)) {
            return;
        }
        // New items go to the head and the tail is dropped at 15, so the list never holds more
        // than 15. The duplicate check looks at the head.
        if (items.size() >= RECENT_QUEUE_MAX_COUNT) {
            items.pollLast();
        }
        items.offerFirst(t);
    }
}
