/*
 * One startup trace step: a level label, its message and the millisecond time it was recorded.
 */
package com.ixriza.news.report;

public final class DebugRecord {
    public String level;
    public String message;
    public long timestamp;

}
