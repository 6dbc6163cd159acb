/*
 * Single-method callback that hands one result of type T to onResult, so a lambda can implement
 * it.
 */
package com.ixriza.news.base.config;

public interface Callback<T> {

    void onResult(T t);
}
