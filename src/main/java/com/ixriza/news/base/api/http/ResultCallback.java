package com.ixriza.news.base.api.http;

/**
 * The name LikeHelper uses for SimpleCallback.
 */
public class ResultCallback<T> extends SimpleCallback<T> {
}
