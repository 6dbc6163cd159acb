/*
 * Wraps one activity id fixed at construction; there is no setter, so the value cannot change
 * afterwards.
 */
package com.ixriza.news.answer.business.qa.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 用于传输活动ID
 */
@TypeAnnotationB
public final class ActivityIdEntity {
    private long activityId;

    public ActivityIdEntity(long id) {
        this.activityId = id;
    }

    public final long getActivityId() {
        return activityId;
    }
}
