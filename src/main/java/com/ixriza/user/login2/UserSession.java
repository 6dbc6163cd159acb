/*
 * Keeps the current user in memory and its raw JSON in private SharedPreferences, and notifies
 * registered SessionListeners when the user changes. The application field must be set before
 * loadUser, saveUser or clearUser is called.
 */
package com.ixriza.user.login2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixriza.user.api.ResponseParser;
import com.ixriza.user.api.SessionListener;
import com.ixriza.user.event.UserChangeEvent;

import java.util.ArrayList;

public enum UserSession {
    INSTANCE;


    public Application application;
    public Object user;
    private ArrayList<SessionListener> listeners;

    UserSession() {
        listeners = new ArrayList<>();
    }

    /**
     * A missing or empty stored string returns null without changing user. A parse failure deletes
     * the stored string, so later loads do not hit it again, and returns null.
     */
    public final Object loadUser() {
        SharedPreferences share = application.getSharedPreferences("USER_CENTER", Context.MODE_PRIVATE);
        String info;
        try {
            info = share.getString("user_string", null);
            if (TextUtils.isEmpty(info)) {
                return null;
            }
            ResponseParser parser = SdkRegistry.getApiClient();
            user = parser == null ? null : parser.parse(info);
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            share.edit().remove("user_string").apply();
            return null;
        }
    }

    public final void saveUser(String json) {
        application.getSharedPreferences("USER_CENTER", Context.MODE_PRIVATE).edit().putString("user_string", json).apply();
    }

    public final void clearUser() {
        application.getSharedPreferences("USER_CENTER", Context.MODE_PRIVATE).edit().remove("user_string").apply();
    }

    /**
     * Duplicates are ignored, so a listener is called at most once per change.
     */
    public final synchronized void addListener(SessionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final synchronized void removeListener(SessionListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Notifies only when exactly one of the old and new users is null, or when both exist and
     * differ by equals. Example: a logout event with no user sets user to null and notifies while
     * a user is held, but returns early when none is held. Listeners run in registration order
     * while the lock is held.
     */
    public final synchronized void updateUser(UserChangeEvent event) {
        if (user == null && event.user == null) {
            return;
        }
        boolean notify = false;
        if (event.user == null && user != null) {
            notify = true;
        }
        if (event.user != null && user == null) {
            notify = true;
        }
        if (event.user != null && user != null) {
            if (!event.user.equals(user)) {
                notify = true;
            }
        }
        if (notify) {
            this.user = event.user;
            if (listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    final SessionListener listener = listeners.get(i);
                    listener.onChange(event);
                }
            }
        }
    }
}
