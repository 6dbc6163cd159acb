/*
 * Describes one received downstream message for trace reporting; instances are recycled through a
 * synchronized pool that holds at most one spare.
 */
package com.ixriza.news.answer.api.socket;

import android.support.v4.util.Pools;

import com.ixriza.news.answer.api.socket.bean.StreamEntity;

public final class DownStreamEvent {
    public static Pools.SimplePool<DownStreamEvent> pool = new Pools.SynchronizedPool<>(1);
    public Throwable error;
    public String host;
    public int port;
    public String path;
    public int respLen;
    public String tid;
    public StreamEntity.TraceInfo traceInfo;

    /**
     * A reused instance keeps its old field values, so callers set every field.
     */
    public static DownStreamEvent obtain() {
        DownStreamEvent acquire = pool.acquire();
        return acquire == null ? new DownStreamEvent() : acquire;
    }
}
