/*
 * A FrameLayout that inflates feedback_list_item into itself and binds its avatar, username, time,
 * content and divider views. setItemType switches between two looks: type 0 gives the content 24
 * dp of bottom padding and shows the divider, while type 1 removes the padding and hides the
 * divider. Any other type value changes nothing.
 */
package com.ixriza.news.settings.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.CircularAvatarView;

public class FeedbackItemView extends FrameLayout {

    @BindView(R.id.avatar_view)
    CircularAvatarView mAvatarView;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.view_divider)
    View mViewDivider;

    public FeedbackItemView(Context context) {
        this(context, null);
    }

    /**
     * Chains to the three-argument constructor with defStyleAttr 0.
     */
    private FeedbackItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before binding, because binding looks the views up among the
        // inflated children.
        inflate(getContext(), R.layout.feedback_list_item, this);
        ButterKnife.bind(this);
    }

    public void setItemType(int type) {
        switch (type) {
            case 0:
                setItemPaddingBottom(24);
                mViewDivider.setVisibility(VISIBLE);
                break;
            case 1:
                setItemPaddingBottom(0);
                mViewDivider.setVisibility(GONE);
                break;
        }

    }

    private void setItemPaddingBottom(int paddingBottom) {
        // The DeviceUtils.dp2px result is compared with getPaddingBottom, so no new padding is set
        // when the value is already in place.
        int newPaddingBottom = DeviceUtils.dp2px(getContext(), paddingBottom);
        int oldPaddingBottom = mTvContent.getPaddingBottom();
        if (oldPaddingBottom == newPaddingBottom) {
            return;
        }
        // Left and right padding are set to 0 and the top padding is kept.
        mTvContent.setPadding(0, mTvContent.getPaddingTop(), 0, newPaddingBottom);
    }
}
