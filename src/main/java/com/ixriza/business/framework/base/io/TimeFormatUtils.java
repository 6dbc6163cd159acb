package com.ixriza.business.framework.base.io;

import java.util.Locale;

public final class TimeFormatUtils {

    /**
     * Seconds as "MM:SS", or "H:MM:SS" from one hour on (65 gives "01:05"). Negative gives
     * "00:00".
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * The same for a number of seconds held as text; text that is no number counts as 0.
     */
    public static String formatDuration(String seconds) {
        return formatDuration(TextCheckUtils.parseIntSafe(seconds));
    }

    public static long getCurrentTimestampSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
