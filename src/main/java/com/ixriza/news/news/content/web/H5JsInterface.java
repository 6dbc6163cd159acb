package com.ixriza.news.news.content.web;

import android.app.Activity;

/**
 * The "android" object an event page sees. It knows the hosting activity and the event it shows;
 * the pages call no method of it that the app defines.
 */
public final class H5JsInterface {
    final Activity activity;
    final long eventId;

    public H5JsInterface(Activity activity, long eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }
}
