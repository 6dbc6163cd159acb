package com.ixriza.news.news.ad.facebook;

import com.facebook.appevents.AppEventsLogger;
import com.ixriza.news.NewsApplication;

public final class FacebookEventLogger {

    /**
     * track custom events (such as "chat received" or "achievement unlocked")
     * in calling the method you can track only the event counts, without any other data collected. */
    public static void logEvent(String eventName) {
        // A new logger is built for each event from the application instance.
        AppEventsLogger.newLogger(NewsApplication.getInstance()).logEvent(eventName);
    }
}
