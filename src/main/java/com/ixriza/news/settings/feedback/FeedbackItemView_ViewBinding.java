/*
 * Looks up the five child views of FeedbackItemView by id inside source and assigns them to its
 * fields. findRequiredViewAsType also checks each view's class, while the divider is fetched as a
 * plain View because its field is a View. unbind nulls every field and the target, and calling it
 * a second time throws IllegalStateException.
 */
package com.ixriza.news.settings.feedback;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.CircularAvatarView;

public class FeedbackItemView_ViewBinding<T extends FeedbackItemView> implements Unbinder {

    protected T target;

    public FeedbackItemView_ViewBinding(T target, View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view,
                "field 'mAvatarView'", CircularAvatarView.class);
        target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username,
                "field 'mTvUsername'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time,
                "field 'mTvCreateTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content,
                "field 'mTvContent'", TextView.class);
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider,
                "field 'mViewDivider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mAvatarView = null;
        target.mTvUsername = null;
        target.mTvCreateTime = null;
        target.mTvContent = null;
        target.mViewDivider = null;

        this.target = null;
    }
}
