/*
 * Receives the Throwable passed back when a Transport send fails.
 */
package com.ixriza.business.framework.datareport;

public interface ErrorListener {
    void onError(Throwable e);
}
