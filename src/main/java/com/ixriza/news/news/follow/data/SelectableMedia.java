package com.ixriza.news.news.follow.data;

import com.ixriza.business.framework.base.annotation.model.ResponseModel;

/**
 * A media group the follow guide's first step offers for selection. isSeleted (spelled as the
 * server sends it) marks groups that arrive already selected and is flipped by the check box.
 */
@ResponseModel
public class SelectableMedia {

    private long id;
    private String name;
    private String icon;
    private boolean isSeleted;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getIsSeleted() {
        return isSeleted;
    }

    public void setIsSeleted(boolean isSeleted) {
        this.isSeleted = isSeleted;
    }
}
