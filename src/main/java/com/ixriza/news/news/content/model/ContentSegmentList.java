/*
 * Paged list of ContentInfo items from BaseListData. It also carries a list of segment strings.
 */
package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.news.board.data.ContentInfo;

import java.util.ArrayList;

@TypeAnnotationB
public class ContentSegmentList extends BaseListData<ContentInfo> {

    /**
     * The getter returns this same list instance, so changes made by a caller show up here.
     */
    private ArrayList<String> segmenter;

    public ArrayList<String> getSegmenter() {
        return segmenter;
    }

    public void setSegmenter(ArrayList<String> segmenter) {
        this.segmenter = segmenter;
    }

}
