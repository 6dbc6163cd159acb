package com.ixriza.news.base.event;

/**
 * 信号事件，用于纯通知。
 */
public final class SignalEvent {
}
