/*
 * Holds the keep-alive listener in one process-wide instance, created when the nested Holder class
 * is first initialized; LiveJobService reads listener on each job run.
 */
package com.ixriza.business.framework.alive;

import java.lang.ref.WeakReference;

public final class KeepAliveManager {

    WeakReference<KeepLiveActivity> activityRef;
    public KeepAliveListener listener;

    private KeepAliveManager() {

    }

    public static final class Holder {
        private static final KeepAliveManager instance = new KeepAliveManager();

        public static KeepAliveManager getInstance() {
            return instance;
        }
    }


}
