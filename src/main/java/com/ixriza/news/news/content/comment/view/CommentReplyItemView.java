/*
 * One inline reply row used inside CommentItemView's reply container, which fills its username and
 * content text views directly. Its constructors inflate the reply layout and bind both fields. It
 * also provides the username styling that the comment row uses for reply names.
 */
package com.ixriza.news.news.content.comment.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.R;
import com.ixriza.news.base.util.CustomTypefaceSpan;
import com.ixriza.news.base.util.FontUtils;

public class CommentReplyItemView extends ConstraintLayout {

    @BindView(R.id.tv_username)
    TextView mTvUserName;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    public CommentReplyItemView(Context context) {
        this(context, (byte) 0);
    }

    /**
     * Passes null attributes and default style 0, so the public one-argument constructor ends in
     * the three-argument one.
     */
    private CommentReplyItemView(Context context, byte unused) {
        this(context, null, 0);
    }

    public CommentReplyItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates with this view as parent before binding, so mTvUserName and mTvContent are set
        // once construction finishes.
        inflate(getContext(), R.layout.comment_reply_list_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Package-visible so that CommentItemView can style reply names. It applies skin color_1 and
     * the app typeface over the range from start to end, with spans exclusive at both edges.
     */
    static void applyUsernameStyle(SpannableString spannableString, int start, int end) {
        Typeface typeface = FontUtils.getTypeface();
        int color = SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_1);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CustomTypefaceSpan("", typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
