package com.ixriza.news.news.content.video.twitter.internal;

import com.ixriza.news.news.content.video2.play.ActivityUtils;

/**
 * Time text of the control bar.
 */
final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * Milliseconds as "mm:ss"; a negative (unknown) duration shows as 00:00.
     */
    static String format(int milliseconds) {
        return ActivityUtils.formatTime(milliseconds);
    }
}
