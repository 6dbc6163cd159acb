/*
 * Relays logout-handler callbacks to an optional analytics tracker: onStart stops it, onComplete
 * starts it, and onError logs the code and message as an event. Each call does nothing when the
 * tracker is null.
 */
package com.ixriza.user.login2;

import com.ixriza.user.api.AnalyticsTracker;

public final class LogoutCallbackAdapter implements LogoutHandler.LogoutCallback {

    final LoginManager2 manager;
    final AnalyticsTracker tracker;

    public LogoutCallbackAdapter(LoginManager2 manager, AnalyticsTracker tracker) {
        this.manager = manager;
        this.tracker = tracker;
    }

    @Override public final void onStart() {
        if (tracker != null) {
            tracker.stop();
        }
    }

    @Override public final void onComplete() {
        if (tracker != null) {
            tracker.start();
        }
    }

    @Override
    public final void onError(String code, String message) {
        if (tracker != null) {
            tracker.logEvent(code, message);
        }
    }
}
