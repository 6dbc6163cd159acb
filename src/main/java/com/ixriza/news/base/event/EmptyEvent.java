package com.ixriza.news.base.event;

/**
 * 空事件，用于纯通知。
 */
public final class EmptyEvent {
}
