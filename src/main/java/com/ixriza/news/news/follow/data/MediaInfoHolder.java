/*
 * Response model that wraps one ArrayList of MediaInfo under the field name list.
 */
package com.ixriza.news.news.follow.data;

import java.util.ArrayList;

import com.ixriza.business.framework.base.annotation.model.ResponseModel;

@ResponseModel
public class MediaInfoHolder {

    ArrayList<MediaInfo> list;

    public ArrayList<MediaInfo> getList() {
        return list;
    }

    public void setList(ArrayList<MediaInfo> list) {
        this.list = list;
    }
}
