package com.ixriza.news.base.api.stats;

/**
 * The name most callers use for the app's analytics: the one ReportSession.
 */
public final class AnalyticsManager {

    public static ReportSession getInstance() {
        return ReportSession.Holder.getInstance();
    }

    public static final class Holder {
        public static ReportSession getInstance() {
            return ReportSession.Holder.getInstance();
        }
    }

    public static final class InstanceHolder {
        public static ReportSession getInstance() {
            return ReportSession.Holder.getInstance();
        }
    }
}
