package com.ixriza.news.news.follow.data;

import java.util.List;

import com.ixriza.business.framework.base.annotation.model.ResponseModel;

/**
 * A titled group of recommended media in FollowGroups.groupedMedias. showMore tells whether the
 * group offers an "enter all" link to its full list.
 */
@ResponseModel
public class MediaGroup {

    private int groupId;
    private String groupName;
    private boolean showMore;
    private List<MediaInfo> medias;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean getShowMore() {
        return showMore;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }
}
