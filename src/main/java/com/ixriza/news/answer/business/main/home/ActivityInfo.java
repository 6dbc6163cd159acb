/*
 * Holds one activity's id, status, start time and total bonus; every field is read-only through
 * its getter, since the class defines no setters.
 */
package com.ixriza.news.answer.business.main.home;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 活动信息
 */
@TypeAnnotationB
public class ActivityInfo {

    ///活动id
    private long id;

    ///活动状态
    private String status;

    ///开始时间
    private long startTime;

    ///活动总奖金
    private long totalBonus;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTotalBonus() {
        return totalBonus;
    }
}
