package com.ixriza.news.base.event;

/**
 * 状态改变事件
 */
public final class ToggleEvent {

    /**
     * 是否可用
     */
    public boolean enabled = false;
}
