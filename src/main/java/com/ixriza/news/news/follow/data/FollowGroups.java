/*
 * Response model that holds a follow page's media groups: a list of MediaGroup entries, a list of
 * MediaCategory entries and a title string for that second list. Each part has a plain getter and
 * setter.
 */
package com.ixriza.news.news.follow.data;

import java.util.List;

import com.ixriza.business.framework.base.annotation.model.ResponseModel;

@ResponseModel
public class FollowGroups {
    private List<MediaGroup> groupedMedias;
    private List<MediaCategory> otherGroups;
    private String otherGroupsTitle;

    public List<MediaGroup> getGroupMedias() {
        return groupedMedias;
    }

    public void setGroupMedias(List<MediaGroup> groupedMedias) {
        this.groupedMedias = groupedMedias;
    }

    public List<MediaCategory> getOtherGroups() {
        return otherGroups;
    }

    public void setOtherGroups(List<MediaCategory> otherGroups) {
        this.otherGroups = otherGroups;
    }

    public String getOtherGroupsTitle() {
        return otherGroupsTitle;
    }

    public void setOtherGroupsTitle(String otherGroupsTitle) {
        this.otherGroupsTitle = otherGroupsTitle;
    }
}
