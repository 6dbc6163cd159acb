/*
 * Declares an empty marker interface; PushCallbacks holds a reference to one.
 */
package com.ixriza.news.push.callback;

public interface Payload {
}
