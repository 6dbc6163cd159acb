package com.ixriza.news.news.region.model;

import com.ixriza.business.framework.base.common.annotation.ModelAnnotation;

/**
 * One region of sys/getRegions (also the region of the board list and the one stored as
 * region_selected). changing is local only: true while user/setRegion runs for it.
 */
@ModelAnnotation
public class Region {

    private long id;

    private String name;

    private String icon;

    private transient boolean changing;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isChanging() {
        return changing;
    }

    public void setChanging(boolean changing) {
        this.changing = changing;
    }
}
