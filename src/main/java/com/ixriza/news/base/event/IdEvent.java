/*
 * Event holding one private id, taken from the constructor.
 */
package com.ixriza.news.base.event;

/**
 * 对应一个业务ID的事件
 */

public final class IdEvent {
    /**
     * id
     */
    private long id = -1;

    public IdEvent(long id) {
        this.id = id;
    }
}
