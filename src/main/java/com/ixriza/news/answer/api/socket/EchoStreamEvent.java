/*
 * Describes one request/response exchange for trace reporting, with its start time and both
 * lengths; instances are recycled through a synchronized pool holding at most one spare.
 */
package com.ixriza.news.answer.api.socket;

import android.support.v4.util.Pools;

import com.ixriza.news.answer.api.socket.bean.StreamEntity;

public final class EchoStreamEvent {
    public static Pools.SimplePool<EchoStreamEvent> pool = new Pools.SynchronizedPool<>(1);
    public Throwable error;
    public String host;
    public int port;
    public String path;
    public long reqLen;
    public long respLen;
    public long startTime;
    public StreamEntity.TraceInfo traceInfo;

    /**
     * Returns the pooled spare if there is one, else a new instance; fields are not cleared in
     * either case.
     */
    public static EchoStreamEvent obtain() {
        EchoStreamEvent acquire = pool.acquire();
        return acquire == null ? new EchoStreamEvent() : acquire;
    }
}
