package com.ixriza.news.base.component.bus;

/**
 * Key and value of an event; posted as com.ixriza.news.base.component.event.EventPayload.
 */
public class EventPayload {

  public String key;
  public Object value;

  public EventPayload(String key, Object value) {
    this.key = key;
    this.value = value;
  }
}
