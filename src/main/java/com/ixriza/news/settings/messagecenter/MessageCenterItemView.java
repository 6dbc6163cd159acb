/*
 * Row view for one message: it inflates message_center_list_item into this FrameLayout and binds
 * the avatar, time, title and content views with ButterKnife. The one-argument constructor reaches
 * the three-argument one through a private byte overload, with null attributes and style 0.
 */
package com.ixriza.news.settings.messagecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.CircularAvatarView;

public class MessageCenterItemView extends FrameLayout {
    @BindView(R.id.avatar_view)
    CircularAvatarView mAvatarView;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    public MessageCenterItemView(Context context) {
        this(context, (byte) 0);
    }

    private MessageCenterItemView(Context context, byte b) {
        this(context, null, 0);
    }

    public MessageCenterItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflation has to come before binding, because ButterKnife looks the child views up by
        // id.
        inflate(getContext(), R.layout.message_center_list_item, this);
        ButterKnife.bind(this);
    }
}
