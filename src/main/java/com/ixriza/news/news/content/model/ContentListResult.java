/*
 * Paged list of ContentInfo items from BaseListData. It also carries a tips string and a refresh
 * timestamp.
 */
package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.news.board.data.ContentInfo;

@TypeAnnotationB
public class ContentListResult extends BaseListData<ContentInfo> {

    private String tips;
    /**
     * Stored and returned exactly as set; no unit conversion happens here.
     */
    private long refreshTime;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

}
