/*
 * Wraps the list of AbTest entries; getList returns the held list itself, which is null when it
 * was never set.
 */
package com.ixriza.news.base.config.model.abtest;

import com.ixriza.business.framework.base.common.annotation.JsonModel;

import java.util.List;

@JsonModel
public final class AbTestList {

    private List<AbTest> list;

    public final List<AbTest> getList() {
        return list;
    }

    public final void setList(List<AbTest> list) {
        this.list = list;
    }

}
