/*
 * Board card for an event, inflated from board_content_event. bindViews binds the cover and sets
 * its ratio. bindContent takes the event from the ContentInfo, uses its content text as the title,
 * and shows its image in the cover with an event badge in the top-right corner.
 */
package com.ixriza.news.news.board.itemview.card.event;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.EventInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.content.html.ImageHtmlTag;

public class EventView extends BoardContentItemView {

    @BindView(R.id.cover_view)
    CoverView mCoverView;

    public EventView(Context context) {
        super(context, null);
    }

    @Override
    protected final void bindViews() {
        // Binding must come before the ratio call, since mCoverView is only assigned by Butter
        // Knife.
        ButterKnife.bind(this);
        mCoverView.setRatioSize(750);
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }

        this.contentInfo = contentInfo;
        EventInfo eventInfo = this.contentInfo.getEventInfo();

        setTitle(contentInfo.getHasRead(), eventInfo.getContent());

        ImageHtmlTag imageTag = eventInfo.getImage();
        // A missing image gives an empty URL rather than skipping the call, so setImageUrl runs on
        // every bind.
        String imageUrl = imageTag != null ? imageTag.getRightUrl() : "";
        mCoverView.setImageUrl(imageUrl);
        // The event badge is applied on every bind, whether or not there is an image URL.
        mCoverView.setForegroundTopRightResId(R.drawable.content_label_event);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_event;
    }
}
