package com.ixriza.news.news.content.comment.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.base.paging.BaseListData;

/**
 * The type Comment page.
 */
@TypeAnnotationB
public class CommentPage extends BaseListData<Comment> {
    /**
     * The Count.
     */
    private int count;

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        // No setter exists, so count stays 0 unless the field is filled directly.
        return count;
    }
}
