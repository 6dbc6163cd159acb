package com.ixriza.news.base.callback;

/**
 * The name some views use for ResultCallback.
 */
public interface ResultCallback2<T> extends ResultCallback<T> {
}
