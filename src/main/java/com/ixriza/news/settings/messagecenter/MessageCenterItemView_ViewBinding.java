/*
 * Connects MessageCenterItemView's avatar, time, title and content fields to the views with those
 * ids inside the row. findRequiredViewAsType throws, naming the field, if an id is missing or the
 * view has the wrong type. unbind nulls all four fields and the target.
 */
package com.ixriza.news.settings.messagecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.CircularAvatarView;

public class MessageCenterItemView_ViewBinding<T extends MessageCenterItemView> implements Unbinder {
    /**
     * Non-null between construction and unbind; null means the bindings are cleared, and any
     * further unbind throws IllegalStateException.
     */
    protected T target;

    public MessageCenterItemView_ViewBinding(T t, View view) {
        this.target = t;
        t.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar_view, "field 'mAvatarView'",
                CircularAvatarView.class);
        t.mTvCreateTime = Utils.findRequiredViewAsType(view, R.id.tv_create_time, "field 'mTvCreateTime'",
                TextView.class);
        t.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        t.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public final void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mAvatarView = null;
        t.mTvCreateTime = null;
        t.mTvTitle = null;
        t.mTvContent = null;
        this.target = null;
    }
}
