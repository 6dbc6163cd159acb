/*
 * Contract for putting a ContentInfo into a ContentTemplateView and later releasing it through
 * unbind.
 */
package com.ixriza.news.news.board.itemview.binder;

import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.template.ContentTemplateView;

public interface Binder2 {

    void bind(ContentTemplateView itemView, ContentInfo contentInfo);

    void unbind();
}
