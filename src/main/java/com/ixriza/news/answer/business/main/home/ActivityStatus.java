/*
 * Carries only an activity's status string, readable through its getter and never set here.
 */
package com.ixriza.news.answer.business.main.home;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 活动状态
 */
@TypeAnnotationB
public class ActivityStatus {

    ///活动状态
    private String status;

    public String getStatus() {
        return status;
    }
}
