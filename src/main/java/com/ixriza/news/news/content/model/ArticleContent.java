package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class ArticleContent extends ContentBase {

    private long articleId;

    /**
     * getId returns articleId in place of the inherited id field.
     */
    @Override
    public long getId() {
        return articleId;
    }
}
