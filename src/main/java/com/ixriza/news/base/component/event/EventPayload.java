/*
 * Key and value pair with public, mutable fields; the value is untyped, so readers cast it.
 */
package com.ixriza.news.base.component.event;

public final class EventPayload {

  public String key;
  public Object value;

  public EventPayload(String key, Object value) {
    this.key = key;
    this.value = value;
  }
}
