/*
 * Allows a click only when more than 700 ms, measured in either direction, separate it from the
 * last allowed click; rejected clicks keep the old time.
 */
package com.ixriza.news.base.ui.click;

public final class ClickThrottle {

    private long lastClickTime = 0;

    public final boolean isClickAllowed() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (Math.abs(timeD) > 700) {
            lastClickTime = time;
            return true;
        }
        return false;
    }
}
