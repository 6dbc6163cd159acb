/*
 * Model for the online user count that a UserCountEvent push carries as its data.
 */
package com.ixriza.news.answer.business.qa.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 在线人数
 */
@TypeAnnotationB
public class UserCount {

    ///当前在线人数
    private int count;

    public int getCount() {
        return count;
    }
}
