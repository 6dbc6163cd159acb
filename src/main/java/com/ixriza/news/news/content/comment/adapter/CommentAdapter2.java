/*
 * Feeds Comment items into CommentItemView rows of one view type, handing every row the shared
 * selectedComment and itemListener fields at bind time. refreshCommentById drops a matching
 * comment from the list.
 */
package com.ixriza.news.news.content.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.news.content.comment.model.Comment;
import com.ixriza.news.news.content.comment.view.CommentItemView;

import java.util.List;

public final class CommentAdapter2 extends BaseRecyclerAdapter {
    /**
     * Read on each bind, so a new value reaches only rows bound after it is set.
     */
    public Comment selectedComment;
    public CommentItemView.ActionListener itemListener;

    public CommentAdapter2(Context context) {
        super(context);
    }

    @Override
    public final BaseViewHolder<Comment> createItemViewHolder(ViewGroup parent, int viewType) {
        CommentItemView itemView = new CommentItemView(context);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setItemType(3);
        return new BaseViewHolder<>(itemView);
    }

    @Override
    public final int getItemType(int position) {
        // Every position reports type 0, so viewType never picks a different row here.
        return 0;
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position, Object source) {
        Comment comment = (Comment) source;
        ((CommentItemView) holder.itemView).bind(comment, selectedComment, itemListener);
    }

    /**
     * Removes only the first comment whose id matches and returns at once, so iteration stops
     * after the removal. No match leaves the list unchanged.
     */
    public final void refreshCommentById(long commentId) {
        for (Comment comment : (List<Comment>) items) {
            if (commentId == comment.getId()) {
                removeItem(comment);
                return;
            }
        }
    }

}
