/*
 * Read-only supplier of a single typed value through get().
 */
package com.ixriza.bussiness.framework.core.events;

public interface ValueSource<T> {
    T get();
}
