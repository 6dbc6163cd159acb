package com.ixriza.news.base.event;

/**
 * 用于同步状态的事件
 */
public final class SyncEvent {
}
