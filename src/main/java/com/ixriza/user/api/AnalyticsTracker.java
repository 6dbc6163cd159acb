/*
 * Provides lifecycle hooks, plus logging of failures by flow and of events by action and result.
 */
package com.ixriza.user.api;

public interface AnalyticsTracker {

    void start();

    void pause();

    void resume();

    void stop();

    void logFailure(String flow, String errMsg);

    void logEvent(String action, String result);
}
