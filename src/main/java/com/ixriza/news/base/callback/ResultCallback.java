/*
 * Single-method callback that receives one result of type T.
 */
package com.ixriza.news.base.callback;

@FunctionalInterface
public interface ResultCallback<T> {

    void accept(T result);

}
