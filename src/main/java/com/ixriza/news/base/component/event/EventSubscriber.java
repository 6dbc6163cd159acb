package com.ixriza.news.base.component.event;

/**
 * The name BoardView uses for Event.
 */
public interface EventSubscriber extends Event {
}
