/*
 * Renders a list of feedback replies. Each row is a FeedbackItemView whose type comes from its
 * position. Binding copies a reply's avatar, nickname, linkified content and relative creation
 * time into that view. The first row gets type 0 and every later row type 1, and
 * createItemViewHolder passes that type on to the view so the opening entry can be laid out apart
 * from the replies after it.
 */
package com.ixriza.news.settings.feedback;

import android.content.Context;
import android.text.SpannableString;
import android.view.ViewGroup;

import com.ixriza.business.framework.base.io.SpanClickMovementMethod;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.settings.feedback.data.FeedbackReply;

public final class FeedbackAdapter extends BaseRecyclerAdapter {

    public FeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The viewType chosen by getItemType is handed to the view, which decides how to lay
        // itself out for the first entry or a later reply.
        FeedbackItemView itemView = new FeedbackItemView(context);
        itemView.setItemType(viewType);
        return new BaseViewHolder<>(itemView);
    }

    @Override
    public final int getItemType(int position) {
        // Position 0 maps to type 0 and any other position to 1; for example, position 3 yields 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder viewHolder, int position, Object itme) {
        FeedbackItemView feedbackItemView = (FeedbackItemView) viewHolder.itemView;
        // The item is fetched by position and cast, so the adapter's items must be FeedbackReply
        // objects; a null entry skips binding and leaves the recycled view's old contents in
        // place.
        FeedbackReply feedbackReply = (FeedbackReply) getItem(position);
        if (feedbackReply != null) {
            feedbackItemView.mAvatarView.loadAvatar(feedbackReply.getAvatar(), R.drawable.default_avatar);
            feedbackItemView.mTvUsername.setText(feedbackReply.getnickname());
            String content = feedbackReply.getContent();
            if (!TextCheckUtils.isEmpty(content)) {
                SpannableString spannableString = new SpannableString(content);
                // URLs in the text become clickable spans, the span-aware movement method makes
                // them respond to taps, and setFocusable(false) keeps the text view from taking
                // focus from the row.
                NewsUtils.linkifyUrls(spannableString);
                feedbackItemView.mTvContent.setText(spannableString);
                feedbackItemView.mTvContent.setMovementMethod(SpanClickMovementMethod.getInstance());
                feedbackItemView.mTvContent.setFocusable(false);
            } else {
                // The text is cleared because the view is recycled and would otherwise keep
                // showing an earlier row's content.
                feedbackItemView.mTvContent.setText("");
            }
            feedbackItemView.mTvCreateTime.setText(NewsUtils.formatRelativeTime(feedbackReply.getCreateTime()));
        }
    }
}
