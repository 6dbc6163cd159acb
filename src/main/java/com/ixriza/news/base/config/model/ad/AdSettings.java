/*
 * Holds one global ad quantity, which defaults to 0 when it is never set.
 */
package com.ixriza.news.base.config.model.ad;

import com.ixriza.business.framework.base.common.annotation.JsonModel;

@JsonModel
public final class AdSettings{

    private int adQuantity;

    public final int getAdQuantity() {
        return adQuantity;
    }

    public final void setAdQuantity(int adQuantity) {
        this.adQuantity = adQuantity;
    }
}
