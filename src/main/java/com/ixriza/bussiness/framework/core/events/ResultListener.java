/*
 * Callback that receives a task's outcome wrapped as a ValueSource.
 */
package com.ixriza.bussiness.framework.core.events;

public interface ResultListener<T> {
    void onResult(ValueSource<T> valueSource);
}
