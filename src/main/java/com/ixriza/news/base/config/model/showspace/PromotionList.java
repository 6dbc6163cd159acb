/*
 * Wraps the list of promotion items. The list is returned by reference and stays null until it is
 * set.
 */
package com.ixriza.news.base.config.model.showspace;

import com.ixriza.business.framework.base.annotation.model.KeepModel;

import java.util.List;

@KeepModel
public final class PromotionList {

    private List<PromotionItem> list;

    public List<PromotionItem> getList() {
        return list;
    }

    public void setList(List<PromotionItem> list) {
        this.list = list;
    }

}
