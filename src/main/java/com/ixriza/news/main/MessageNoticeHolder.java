/*
 * Notice badge for the message tab: after the shared stub inflation it finds the unread count text
 * and the guide dot in the inflated layout and gives the count its themed background.
 */
package com.ixriza.news.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.R;

public final class MessageNoticeHolder extends NoticeViewHolder<FrameLayout, String> {
    TextView countView;
    ImageView dotView;

    public MessageNoticeHolder(final View parentView) {
        super(parentView);
    }

    @Override
    final void inflateNotice() {
        super.inflateNotice();
        countView = (TextView) view.findViewById(R.id.tv_tab_notice_new_message);
        StyleBinder.applyBackground((View) countView, R.drawable.article_comment_num_bg);
        dotView = (ImageView) view.findViewById(R.id.iv_guide);
    }
}
