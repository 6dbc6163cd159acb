/*
 * Base for renderers that keep one AdItem and bind it into an AdCardView; AdBinder picks the
 * subclass.
 */
package com.ixriza.news.news.ad;

import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;

public abstract class AdRenderer {

    protected AdItem ad;

    public AdRenderer(AdItem ad) {
        this.ad = ad;
    }

    public abstract void bind(AdCardView adInfo);
}
