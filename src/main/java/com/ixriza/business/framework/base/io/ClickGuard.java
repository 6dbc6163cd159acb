package com.ixriza.business.framework.base.io;

import com.ixriza.news.base.ui.click.ClickThrottle;

/**
 * One click throttle for the whole app. Each method returns true when the click may proceed
 * (more than 700 ms after the last allowed one).
 */
public final class ClickGuard {

    private static final ClickThrottle throttle = new ClickThrottle();

    public static boolean isFastClick() {
        return throttle.isClickAllowed();
    }

    public static boolean isClickAllowed() {
        return throttle.isClickAllowed();
    }

    public static boolean isClickValid() {
        return throttle.isClickAllowed();
    }
}
