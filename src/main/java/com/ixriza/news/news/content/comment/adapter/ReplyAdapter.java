/*
 * Shows comments as CommentItemView rows and keeps their nested replies in step with edits.
 * addReply puts a new reply at the head of a parent's reply list, and removeReply takes one out.
 * Each then adjusts the parent's replyCount and redraws that row. Adapter positions are list
 * indexes shifted by getHeaderCount(), so each notify call adds the header count. insertItemsAt
 * splices a batch into the list and notifies only the inserted range.
 */
package com.ixriza.news.news.content.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.news.content.comment.model.Comment;
import com.ixriza.news.news.content.comment.view.CommentItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReplyAdapter extends BaseRecyclerAdapter {
    public RecyclerView recyclerView3;
    public CommentItemView.ActionListener itemListener;

    public ReplyAdapter(Context context, RecyclerView recyclerView3) {
        super(context);
        this.recyclerView3 = recyclerView3;
    }

    @Override
    public final BaseViewHolder<Comment> createItemViewHolder(ViewGroup parent, int viewType) {
        CommentItemView itemView = new CommentItemView(context);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Reply rows use item type 0, where CommentAdapter2 uses 3.
        itemView.setItemType(0);
        return new BaseViewHolder<>(itemView);
    }

    @Override
    public final int getItemType(int position) {
        return 0;
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position, Object source) {
        // Each row gets its own comment as both the item and the second bind argument.
        Comment comment = (Comment) source;
        ((CommentItemView) holder.itemView).bind(comment, comment, itemListener);
    }

    public final void refreshCommentById(long commentId) {
        for (Comment comment : (List<Comment>) items) {
            if (commentId == comment.getId()) {
                removeItem(comment);
                return;
            }
        }
    }

    @Override
    public final void insertItemsAt(int index, List targetItems) {
        // A null or empty batch returns without touching the list or notifying.
        if (targetItems == null || targetItems.isEmpty()) {
            return;
        }

        items.addAll(index, targetItems);
        // With one header, inserting 3 items at index 2 notifies adapter positions 3 to 5.
        notifyItemRangeInserted(index + getHeaderCount(), targetItems.size());
    }

    /**
     * Finds the parent by id in the loaded list; a null reply or an unknown parentId changes
     * nothing.
     */
    public final void addReply(Comment newReply, long parentId) {
        if (newReply == null) {
            return;
        }
        List<Comment> list = (List<Comment>) items;
        for (int i = 0; i < list.size(); i++) {
            Comment comment = list.get(i);
            if (comment.getId() == parentId) {
                ArrayList<Comment> replys = comment.getReplys();
                // The list is created lazily so a comment getting its first reply has somewhere to
                // hold it.
                if (replys == null) {
                    replys = new ArrayList<>();
                    comment.setReplys(replys);
                }
                // Index 0 puts the newest reply first.
                replys.add(0, newReply);
                comment.setReplyCount(comment.getReplyCount() + 1);
                // A parent at list index 4 with one header redraws adapter position 5.
                notifyItemChanged(i + getHeaderCount());
                return;
            }
        }

    }

    /**
     * reReplyCommenId is the reply to take out, and replyCommentId is the parent comment that
     * holds it.
     */
    public final void removeReply(long reReplyCommenId, long replyCommentId) {
        List<Comment> list = (List<Comment>) items;
        for (int i = 0; i < list.size(); i++) {
            Comment comment = list.get(i);
            if (comment.getId() == replyCommentId) {
                List<Comment> replys = comment.getReplys();
                // A parent with no reply list returns without changing its count or redrawing.
                if (replys == null) {
                    return;
                }

                // Removing through the iterator avoids a ConcurrentModificationException, and
                // break stops after the first match.
                for (Iterator<Comment> it = replys.iterator(); it.hasNext();) {
                    Comment next = it.next();
                    if (next.getId() == reReplyCommenId) {
                        it.remove();
                        break;
                    }
                }

                // Once the parent is found, its count goes down by one and its row is redrawn.
                comment.setReplyCount(comment.getReplyCount() - 1);
                notifyItemChanged(i + getHeaderCount());
                return;
            }
        }

    }

}
