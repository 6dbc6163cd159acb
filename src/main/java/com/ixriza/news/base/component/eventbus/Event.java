package com.ixriza.news.base.component.eventbus;

/**
 * The name some screens use for com.ixriza.news.base.component.event.Event.
 */
public interface Event extends com.ixriza.news.base.component.event.Event {
}
