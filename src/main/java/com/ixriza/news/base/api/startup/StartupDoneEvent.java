package com.ixriza.news.base.api.startup;

/**
 * 当单个任务执行完时，发这个消息
 */

final class StartupDoneEvent {
}
