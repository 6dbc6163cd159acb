/*
 * Callbacks for timing how long a content page stays visible.
 */
package com.ixriza.news.news.content.event;

public interface StayTracker {
    void onPause();

    void report(boolean hasInfo);

    void onResume();
}
