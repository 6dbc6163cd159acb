/*
 * Shows a scrolling list of comments, each row giving the content and nickname, with a single row
 * type. New comments arrive through addItem, which caps the list at 50 by dropping the oldest once
 * the cap is passed. Row views come from the inner holder, whose fields ButterKnife fills at
 * construction.
 */
package com.ixriza.news.answer.business.qa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.business.qa.model.Comment;

public final class CommentAdapter extends BaseRecyclerAdapter<Comment> {
    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public final void addItem(Comment comment, boolean isScrollBottom) {
        super.addItem(comment, isScrollBottom);
        // Past 50 entries the oldest comment is dropped instead of announcing an insertion.
        if (items.size() > 50) {
            removeFirstItem();
        } else {
            // The new comment is last, shifted by any headers; for example, 3 items and 1 header
            // announce the insert at adapter position 3.
            int position = items.size() + getHeaderCount() - 1;
            if (position >= 0) {
                notifyItemInserted(position);
            }
        }
    }

    @Override
    protected final BaseViewHolder<Comment> createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qa_item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    protected final void bindItemViewHolder(BaseViewHolder holder, int position, Comment item) {
        Comment comment = (Comment) item;
        CommentViewHolder realHolder = (CommentViewHolder) holder;
        realHolder.mTvContent.setText(comment.getContent());
        realHolder.mTvNickname.setText(comment.getNickname());
    }

    @Override
    protected final int getItemType(int position) {
        // Every row uses the same view type, so all rows inflate qa_item_comment.
        return 0;
    }

    class CommentViewHolder extends BaseViewHolder<Comment> {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;

        private CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
