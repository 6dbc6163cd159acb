/*
 * JSON model of the hot news response; its item list is passed as is to the notification, which
 * ignores a null or empty list.
 */
package com.ixriza.news.settings.hotnews;

import java.util.List;

import com.ixriza.business.framework.base.common.annotation.JsonModel;

@JsonModel
public class HotNewsResponse {

    private List<HotNewsItem> list;

    public List<HotNewsItem> getList() {
        return list;
    }

    public void setList(List<HotNewsItem> list) {
        this.list = list;
    }
}
