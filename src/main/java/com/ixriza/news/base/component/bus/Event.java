package com.ixriza.news.base.component.bus;

/**
 * The name most screens use for com.ixriza.news.base.component.event.Event.
 */
public interface Event extends com.ixriza.news.base.component.event.Event, EventMarker {
}
