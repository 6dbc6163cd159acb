package com.ixriza.news.news.content.video2.play;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

/**
 * Small helpers for the video player: the activity behind a context, the clock the server's
 * expiry times are compared with, and "mm:ss" time text.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Unwraps context wrappers until an Activity is found; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static AppCompatActivity getCompatActivity(Context context) {
        Activity activity = getActivity(context);
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /**
     * Now in seconds, the unit of the server's failure times.
     */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. Negative values count as 0.
     */
    public static String formatTime(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /**
     * A video length in seconds as shown on list cards.
     */
    public static String formatVideoTime(int seconds) {
        return formatTime(seconds * 1000L);
    }

    public static String formatDuration(int seconds) {
        return formatVideoTime(seconds);
    }
}
