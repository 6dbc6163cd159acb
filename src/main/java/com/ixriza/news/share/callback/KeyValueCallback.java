/*
 * Declares a single callback that delivers one value tagged by a string key.
 */
package com.ixriza.news.share.callback;

public interface KeyValueCallback<T> {
    void onValue(String key, T value);
}
