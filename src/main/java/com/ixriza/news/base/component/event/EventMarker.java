package com.ixriza.news.base.component.event;

/**
 * Common marker for the event bus types of this module.
 */
public interface EventMarker {
}
