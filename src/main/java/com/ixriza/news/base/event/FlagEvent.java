/*
 * Mutable event with one enabled flag, false unless set.
 */
package com.ixriza.news.base.event;

/**
 * 标记状态改变
 */
public final class FlagEvent {

    public boolean enabled = false;
}
