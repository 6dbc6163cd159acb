/*
 * Event holding private min and max ids. The constructor replaces their -1 defaults without
 * comparing them.
 */
package com.ixriza.news.base.event;

/**
 * 一个范围内的事件
 */

public final class RangeEvent {

    /**
     * id
     */
    private long minId = -1;
    /**
     * id
     */
    private long maxId = -1;

    public RangeEvent(long min, long max) {
        minId = min;
        maxId = max;
    }
}
