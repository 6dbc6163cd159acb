package com.ixriza.news.answer.api.event;

import com.ixriza.news.answer.business.main.home.ActivityStatus;

/**
 * Push answer/issuedActivityStatus: the activity status changed.
 */
public final class IssuedActivityStatusEvent {
    public ActivityStatus data;
}
