/*
 * List-item model whose getId returns its own goods id field; the class declares no setter for
 * that field.
 */
package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class GoodsContent extends ContentBase {

    private long goodsId;

    @Override
    public long getId() {
        return goodsId;
    }
}
