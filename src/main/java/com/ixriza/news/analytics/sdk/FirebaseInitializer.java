/*
 * Records the time of the first launch in private preferences and, on later launches, counts the
 * calendar days since then, logging the one-off Firebase events active_2_days and active_7_days
 * once that count reaches 2 and 7. preload is the only entry point. Boolean flags in the same
 * "firebase_event_data" preferences ensure each event is logged at most once while that data is
 * kept.
 */
package com.ixriza.news.analytics.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixriza.news.base.api.startup.StartupTask;

import java.util.Calendar;
import java.util.Date;

public final class FirebaseInitializer implements StartupTask {

    private FirebaseAnalytics analytics;

    @Override
    public final void preload(Context context) {

        analytics = FirebaseAnalytics.getInstance(context);

        // 统计活跃事件
        SharedPreferences mPrefs = context.getSharedPreferences("firebase_event_data", Context.MODE_PRIVATE);
        long firstOpenTime = mPrefs.getLong("first_open_time", 0);

        // A stored value of 0 or less means no launch was recorded, so this launch becomes the
        // first and logs nothing.
        if (firstOpenTime <= 0) {
            mPrefs.edit().putLong("first_open_time", System.currentTimeMillis()).apply();
        } else {
            long currentTime = System.currentTimeMillis();

            Date firstOpenDate = new Date(firstOpenTime);
            Date currentDate = new Date(currentTime);

            Calendar firstCalendar = Calendar.getInstance();
            firstCalendar.setTime(firstOpenDate);
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTime(currentDate);

            int firstYear = firstCalendar.get(Calendar.YEAR);
            int lastYear = lastCalendar.get(Calendar.YEAR);
            int periodDays = 0;

            // The span is the difference in day-of-year plus the length of each year boundary
            // crossed. Example: first launch 30 Dec 2023 (day 364), today 2 Jan 2024 (day 2) gives
            // -364 + 2 + 365 = 3 days.
            if (firstCalendar.before(lastCalendar)) {
                periodDays -= firstCalendar.get(Calendar.DAY_OF_YEAR);
                periodDays += lastCalendar.get(Calendar.DAY_OF_YEAR);
                periodDays += 0;
                // This is the same object as firstCalendar, so the loop moves it forward one year
                // per pass and adds each year's actual length, 365 or 366.
                Calendar calendar = firstCalendar;


                for (int i = 0; i < Math.abs(lastYear - firstYear); i++) {
                    periodDays += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                    calendar.add(Calendar.YEAR, 1);
                }
            } else {
                periodDays -= lastCalendar.get(Calendar.DAY_OF_YEAR);
                periodDays += firstCalendar.get(Calendar.DAY_OF_YEAR);
                periodDays += 0;
                Calendar calendar = lastCalendar;

                for (int i = 0; i < Math.abs(firstYear - lastYear); i++) {
                    periodDays += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                    calendar.add(Calendar.YEAR, 1);
                }
            }

            // The thresholds are checked separately, so a first check that is already 7 or more
            // days out logs both events in one launch.
            if (periodDays >= 2) {
                boolean logged = mPrefs.getBoolean("logged_2_days_active", false);
                if (!logged) {
                    analytics.logEvent("active_2_days", null);
                    mPrefs.edit().putBoolean("logged_2_days_active", true).apply();
                }
            }
            if (periodDays >= 7) {
                boolean logged = mPrefs.getBoolean("logged_7_days_active", false);
                if (!logged) {
                    analytics.logEvent("active_7_days", null);
                    mPrefs.edit().putBoolean("logged_7_days_active", true).apply();
                }
            }
        }
    }
}
