package com.ixriza.news.base.common;

/**
 * 系统环境数据统计
 */
public final class SystemStats {

    /**
     * The text fields are filled by SystemStatsCollector.preload on a pool thread and stay null
     * until it has run.
     */
    public static long launchTime;

    public static long availableMemory;
    /**
     * 总存储空间（GB）
     */
    public static String totalStorageText;
    /**
     * 总内存（GB）
     */
    public static String totalMemoryText;
    /**
     * 已用执行内存百分比
     */
    public static String usedPercentText;

    public static String launchMode;

    /**
     * Server time minus device time, in milliseconds.
     */
    public static long timeOffset;

    /**
     * Starts as the string "-1", not null.
     */
    public static String deviceNetwork = "-1";
}
