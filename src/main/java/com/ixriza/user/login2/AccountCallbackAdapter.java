/*
 * Relays account-handler callbacks to an optional analytics tracker: onStart stops it, onComplete
 * starts it, and onError logs the code and message as an event. Every callback does nothing when
 * the tracker is null.
 */
package com.ixriza.user.login2;

import com.ixriza.user.api.AnalyticsTracker;

public final class AccountCallbackAdapter implements AccountHandler.AccountCallback {

    final LoginManager2 manager;
    final AnalyticsTracker tracker;

    public AccountCallbackAdapter(LoginManager2 manager, AnalyticsTracker tracker) {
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
