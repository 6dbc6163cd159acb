/*
 * Template for binders: the final bind stores the view and content, refreshes the comment count
 * and hands the base info, cast to T, to the subclass; unbind drops both references.
 */
package com.ixriza.news.news.board.itemview.binder;

import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.template.ContentTemplateView;

public abstract class BaseBinder<T> implements Binder2 {

    ContentTemplateView itemView;
    protected ContentInfo contentInfo;

    @Override
    public final void bind(ContentTemplateView itemView, ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
        this.itemView = itemView;
        if (contentInfo.getBaseInfo() != null) {
            itemView.refreshCommentCount();
            bind((T) contentInfo.getBaseInfo());
        }
    }

    protected abstract void bind(T baseInfo);

    @Override
    public final void unbind() {
        itemView = null;
        contentInfo = null;
    }
}
