/*
 * Mutable model that holds a list of Region objects behind a plain getter and setter pair.
 */
package com.ixriza.news.news.region.model;

import com.ixriza.business.framework.base.common.annotation.ModelAnnotation;

import java.util.List;

@ModelAnnotation
public class RegionList {
    private List<Region> list;

    public List<Region> getList() {
        return list;
    }

    public void setList(List<Region> list) {
        this.list = list;
    }
}
