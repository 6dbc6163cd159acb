package com.ixriza.news.base.component.bus;

/**
 * The name some files use for com.ixriza.news.base.component.event.EventMarker.
 */
public interface EventMarker extends com.ixriza.news.base.component.event.EventMarker {
}
