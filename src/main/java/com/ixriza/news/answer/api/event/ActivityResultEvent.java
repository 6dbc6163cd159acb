package com.ixriza.news.answer.api.event;

import com.ixriza.news.answer.business.qa.model.ActivityResult;

/**
 * Push answer/issuedActivityResult: the activity ended.
 */
public final class ActivityResultEvent {
    public ActivityResult data;
}
