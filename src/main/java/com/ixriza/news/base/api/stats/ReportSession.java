package com.ixriza.news.base.api.stats;

import android.os.SystemClock;

import com.ixriza.business.framework.datareport.DataReport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's analytics: events go to DataReport; it keeps the data session id, the launch mode,
 * the visitor's IP (sourceId) and the page on screen (name and id), which the API params send
 * along. One instance, reached as ReportSession, AnalyticsManager and Analytics.
 */
public final class ReportSession {

    public String sessionId = UUID.randomUUID().toString();
    public String launchMode;
    public String sourceId;
    public long sessionTimeout;

    private String currentPageName;
    private String pageId;
    private long pageStartTime;

    private ReportSession() {
    }

    public void reportEvent(String name, Map<String, Object> params, boolean batch) {
        DataReport.report(name, params, batch);
    }

    public void report(String name, Map<String, Object> params, boolean batch) {
        reportEvent(name, params, batch);
    }

    public void logEvent(String name, Map<String, Object> params, boolean batch) {
        reportEvent(name, params, batch);
    }

    public void trackEvent(String name, Map<String, Object> params, boolean batch) {
        reportEvent(name, params, batch);
    }

    public void track(String name, Map<String, Object> params, boolean batch) {
        reportEvent(name, params, batch);
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * A page came on screen: it becomes the current page under a new page id.
     */
    public void onPageStart(String pageName) {
        if (pageName == null) {
            return;
        }
        currentPageName = pageName;
        pageId = UUID.randomUUID().toString();
        pageStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * The page left the screen: reports its stay time with its params.
     */
    public void onPageEnd(String pageName, Map<String, Object> pageParams) {
        if (pageName == null || !pageName.equals(currentPageName)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (pageParams != null) {
            params.putAll(pageParams);
        }
        params.put("page", pageName);
        params.put("pageId", pageId);
        params.put("stayTime", SystemClock.elapsedRealtime() - pageStartTime);
        reportEvent("pageView", params, true);
    }

    private static final ReportSession instance = new ReportSession();

    public static final class Holder {
        public static ReportSession getInstance() {
            return instance;
        }
    }

    public static final class InstanceHolder {
        public static ReportSession getInstance() {
            return instance;
        }
    }

    public static final class AnalyticsManager {
        public static ReportSession getInstance() {
            return instance;
        }
    }

    public static final class Reporter {
        public static ReportSession getInstance() {
            return instance;
        }
    }
}
