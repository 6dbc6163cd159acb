package com.ixriza.news.base.message.event;

/**
 * Posted when a tab's page comes into view.
 */
public final class TabVisibleEvent {
}
