package com.ixriza.news.answer.api.socket;

import android.support.v4.util.Pools;

/**
 * Reply to a ping. Single-slot pool; fields are not reset on reuse.
 */
public final class PingEvent {
    public static Pools.SimplePool<PingEvent> pool = new Pools.SynchronizedPool<>(1);
    public PingInfo pingInfo;

    public static PingEvent obtain() {
        PingEvent acquire = pool.acquire();
        return acquire == null ? new PingEvent() : acquire;
    }
}
