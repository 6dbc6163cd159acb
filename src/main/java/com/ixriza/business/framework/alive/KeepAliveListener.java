/*
 * Callback that LiveJobService invokes each time its keep-alive job runs.
 */
package com.ixriza.business.framework.alive;

public interface KeepAliveListener {
    void onKeepAlive();
}
