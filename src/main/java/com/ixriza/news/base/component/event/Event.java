package com.ixriza.news.base.component.event;

/**
 * Subscriber that an activity registers on the EventBus for its lifetime.
 */
public interface Event extends EventMarker {

}
