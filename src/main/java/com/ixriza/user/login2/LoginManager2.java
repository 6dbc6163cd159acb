/*
 * Keeps a single active LoginController and bridges its callbacks to an optional AnalyticsTracker.
 * Each login first cancels the previous controller, then builds a new one, which starts the
 * provider login, and attaches a listener that maps controller events to tracker calls.
 */
package com.ixriza.user.login2;

import android.support.v7.app.AppCompatActivity;

import com.ixriza.user.api.AnalyticsTracker;
import com.ixriza.user.model.LoginRequest;

public enum LoginManager2 {
    INSTANCE;


    public LoginController controller;

    public final void login(final AppCompatActivity activity, LoginRequest request, final AnalyticsTracker tracker) {
        if (this.controller != null) controller.cancel();
        this.controller = new LoginController(activity, request);
        // onStart starts the tracker, onComplete stops it, and onPause and onResume pause and
        // resume it. onError logs an event and onFailure logs a failure, each with the numeric
        // code turned into a string.
        this.controller.listener = new LoginController.ControllerListener() {
            @Override public final void onStart() {
                if (tracker != null) {
                    tracker.start();
                }
            }

            @Override public final void onStateChanged(final int state) {
                if (tracker != null) {
                    String tag = "" + state;
                }
            }

            @Override public final void onError(int code, String message) {
                if (tracker != null) {
                    tracker.logEvent(String.valueOf(code), message);
                }
            }

            @Override public final void onComplete() {
                if (tracker != null) {
                    tracker.stop();
                }
            }

            @Override public final void onFailure(int errorCode, String errorMessage) {
                if (tracker != null) {
                    tracker.logFailure(String.valueOf(errorCode), errorMessage);
                }
            }

            @Override public final void onPause() {
                if (tracker != null) {
                    tracker.pause();
                }
            }

            @Override public final void onResume() {
                if (tracker != null) {
                    tracker.resume();
                }
            }
        };
        LoginController current = this.controller;
        // The provider is non-null only when both activity and request were non-null and the auth
        // type was Facebook, Twitter or Google, so resume is skipped in every other case.
        if (current.listener != null && current.request != null && current.provider != null) {
            current.provider.resume();
        }
    }

    public final void cancel() {
        if (controller != null) {
            this.controller.cancel();
        }
    }
}
