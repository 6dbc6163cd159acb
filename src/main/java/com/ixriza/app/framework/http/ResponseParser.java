/*
 * Turns a response body string into a T; EasyHttp calls it through ResponseConverter on a pool
 * thread.
 */
package com.ixriza.app.framework.http;

public interface ResponseParser<T> {
    T parse(String response);
}
