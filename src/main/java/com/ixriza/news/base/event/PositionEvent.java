/*
 * Event carrying a single index used to sync a position.
 */
package com.ixriza.news.base.event;

/**
 * 用于同步位置
 */

public final class PositionEvent {
    /**
     * 位置
     */
    public int index;

    public PositionEvent(int index) {
        this.index = index;
    }
}
