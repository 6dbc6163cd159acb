package com.ixriza.news.base.event;

/**
 * 加载事件
 */

public final class ReloadEvent {
}
