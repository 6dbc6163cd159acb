// Stand-in for the Kochava SDK's Tracker (not served by Maven): only the members this app calls.
package com.kochava.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * No attribution service here: the tracker keeps a device id of its own and never receives an
 * attribution, so the listener is not called.
 */
public final class Tracker {

    private static Configuration configuration;
    private static String deviceId;

    public static final class Configuration {
        final Context context;
        String appGuid;
        AttributionUpdateListener listener;
        int logLevel;

        public Configuration(Context context) {
            this.context = context.getApplicationContext();
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static synchronized void configure(Configuration config) {
        configuration = config;
        SharedPreferences prefs = config.context.getSharedPreferences("kochava_tracker", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = "KA" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
    }

    /** Empty: no attribution is known. */
    public static String getAttribution() {
        return "";
    }

    public static synchronized String getDeviceId() {
        return deviceId != null ? deviceId : "";
    }
}
