/*
 * Event with an id and a count. The constructor overwrites the -1 id default.
 */
package com.ixriza.news.base.event;

/**
 * 关于进度的事件
 */

public final class ProgressEvent {

    /**
     * id
     */
    public long id = -1;

    /**
     * count
     */
    public int count;

    public ProgressEvent(long id, int count) {
        this.id = id;
        this.count = count;
    }
}
