/*
 * Measures how long an event page is in the foreground and reports that time together with the
 * event id, topic type and source. onResume starts the clock on its first call and later adds each
 * pause interval to pausedDuration. onPause marks when a pause began. report sends the elapsed
 * time since the first resume, minus the paused time. Nothing is reset, so repeated reports are
 * cumulative.
 */
package com.ixriza.news.news.content.event;

import com.ixriza.news.report.EventReporter;

public final class EventStayTracker implements StayTracker {
    private long eventId;
    private String extra;
    private long pauseTime;
    private long pausedDuration;
    private long resumeTime;
    private String source;
    private String topicType;

    EventStayTracker(long eventId, String type, String source) {
        this.eventId = eventId;
        this.source = source;
        this.extra = null;
        this.topicType = type;
    }

    @Override
    public final void onResume() {
        // The first resume starts the clock, and a later resume adds the time since the last
        // pause. Example: resume at 1000, pause at 5000 and resume at 8000 give pausedDuration
        // 3000. A resume with no pending pause changes nothing.
        if (this.resumeTime == 0) {
            this.resumeTime = System.currentTimeMillis();
        } else if (this.pauseTime == 0) {
        } else {
            this.pausedDuration += System.currentTimeMillis() - this.pauseTime;
            this.pauseTime = 0;
        }
    }

    @Override
    public final void onPause() {
        // A pause before any resume is ignored, so pausedDuration cannot count time from before
        // the clock started.
        if (this.resumeTime == 0) {
            return;
        }
        this.pauseTime = System.currentTimeMillis();
    }

    @Override
    public final void report(boolean hasInfo) {
        if (this.resumeTime == 0) {
            return;
        }
        // Continuing the example, a report at 10000 gives 10000 - 1000 - 3000 = 6000 ms. A
        // negative result, for example after the system clock moves back, is clamped to 0.
        long duration = (System.currentTimeMillis() - this.resumeTime) - this.pausedDuration;
        if (duration < 0) {
            duration = 0;
        }
        EventReporter.reportContentQuit(this.eventId, this.topicType, duration, this.source, this.extra, hasInfo);
    }
}
