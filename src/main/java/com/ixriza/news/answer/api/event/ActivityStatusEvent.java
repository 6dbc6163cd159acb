package com.ixriza.news.answer.api.event;

import com.ixriza.news.answer.business.qa.model.ActivityDetail;

/**
 * Reply to answer/getActivityStatus: the whole activity state.
 */
public final class ActivityStatusEvent {
    public ActivityDetail data;
}
