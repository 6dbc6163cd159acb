/*
 * Lazily inflates a notice badge from the iv_notice stub inside a tab view, typed by the
 * subclass's root view.
 */
package com.ixriza.news.main;

import android.view.View;
import android.view.ViewStub;

import com.ixriza.news.R;
import com.ixriza.news.base.component.event.EventMarker;

public abstract class NoticeViewHolder<T extends View, V> {
    private View parentView;
    T view;
    EventMarker subscriber;

    NoticeViewHolder(final View parentView) {
        this.parentView = parentView;
    }

    void inflateNotice() {
        // A ViewStub can be inflated only once, so later calls reuse the view.
        if (view != null) return;
        final ViewStub noticeStub = (ViewStub) parentView.findViewById(R.id.iv_notice);
        noticeStub.setLayoutResource(R.layout.main_tab_item_text_notice);
        view = (T) noticeStub.inflate();
    }

    public final void setNoticeVisibility(final int visibility) {
        // Before inflation there is nothing to show or hide.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
