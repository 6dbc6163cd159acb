/*
 * Key and value pair with public, mutable fields; the value is untyped, so readers cast it.
 */
package com.ixriza.news.base.component.event;

public final class EventPayload extends com.ixriza.news.base.component.bus.EventPayload {

  public EventPayload(String key, Object value) {
    super(key, value);
  }
}
