/*
 * obtain returns the pooled instance when one has been released to pool, otherwise a new one.
 * Nothing here releases an event back, so reuse depends on callers doing it.
 */
package com.ixriza.news.answer.api.event;

import android.support.v4.util.Pools;
import com.ixriza.news.answer.business.qa.model.CommentList;

/**
 * Push answer/issuedComments. Single-slot pool; fields are not reset on reuse.
 */
public final class CommentListEvent {
    public static Pools.SimplePool<CommentListEvent> pool = new Pools.SynchronizedPool<>(1);
    public CommentList data;

    public static CommentListEvent obtain() {
        CommentListEvent acquire = pool.acquire();
        return acquire == null ? new CommentListEvent() : acquire;
    }
}
