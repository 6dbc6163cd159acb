/*
 * Contract for work that can be stopped or run again.
 */
package com.ixriza.bussiness.framework.core.events;

public interface Cancelable {
    void cancel();

    void retry();
}
