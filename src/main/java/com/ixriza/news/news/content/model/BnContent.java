/*
 * List-item model that adds a bn id to ContentBase and makes getId return it instead of the id
 * stored through setId.
 */
package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class BnContent extends ContentBase {

    private long bnId;

    public long getBnId() {
        return bnId;
    }

    public void setBnId(long bnId) {
        this.bnId = bnId;
    }

    @Override
    public long getId() {
        return bnId;
    }
}
