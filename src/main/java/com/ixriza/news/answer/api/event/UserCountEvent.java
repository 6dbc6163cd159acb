package com.ixriza.news.answer.api.event;

import android.support.v4.util.Pools;
import com.ixriza.news.answer.business.qa.model.UserCount;

/**
 * Push answer/issuedUserCount. Single-slot pool; fields are not reset on reuse.
 */
public final class UserCountEvent {
    public static Pools.SimplePool<UserCountEvent> pool = new Pools.SynchronizedPool<>(1);
    public UserCount data;

    public static UserCountEvent obtain() {
        UserCountEvent acquire = pool.acquire();
        return acquire == null ? new UserCountEvent() : acquire;
    }
}
