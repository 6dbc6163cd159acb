package com.ixriza.news.news.follow.data;

import com.ixriza.business.framework.base.annotation.model.ResponseModel;

/**
 * One media group (category) as listed by media/getMediaGroupList and in FollowGroups.otherGroups.
 */
@ResponseModel
public class MediaCategory {

    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
