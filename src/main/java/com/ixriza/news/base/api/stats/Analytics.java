package com.ixriza.news.base.api.stats;

/**
 * The name the splash screen uses for the app's analytics: the one ReportSession.
 */
public final class Analytics {

    public static final class Tracker {
        public static ReportSession getInstance() {
            return ReportSession.Holder.getInstance();
        }
    }
}
