package com.ixriza.news.base.event;

/**
 * 清除的事件
 */

public final class ClearEvent {
}
