/*
 * Declares a sink taking an event id, a data map and a Completion.
 */
package com.ixriza.news.push.callback;

import java.util.Map;

public interface EventHandler {

    void send(String eventId, Map<String, Object> data, Completion completion);
}
