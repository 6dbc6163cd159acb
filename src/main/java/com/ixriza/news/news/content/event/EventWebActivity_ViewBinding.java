/*
 * Fills the event page's favorite view, title view and web view fields from its layout, and sends
 * clicks on the iv_right view to onBack. Each required view is looked up by id and checked for
 * type. The clickable view is kept so that unbind can remove its listener. unbind nulls every
 * field, detaches the listener and clears the target; a second call throws.
 */
package com.ixriza.news.news.content.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.ProgressWebView;
import com.ixriza.news.R;
import com.ixriza.news.news.content.detail.view.FavoriteView;

public class EventWebActivity_ViewBinding<T extends EventWebActivity> implements Unbinder {
    protected T target;
    private View viewBack;

    public EventWebActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.mFavoriteView = Utils.findRequiredViewAsType(view, R.id.view_favorite, "field 'mFavoriteView'", FavoriteView.class);
        target.mTitleView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
        // iv_right is bound only as a click target; no field on the activity receives it.
        View clickView = Utils.findRequiredView(view, R.id.iv_right, "method 'onBack'");
        this.viewBack = clickView;
        // The debouncing listener drops clicks that follow another too closely, so a quick double
        // tap calls onBack only once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public final void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mFavoriteView = null;
        t.mTitleView = null;
        t.mWebView = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.target = null;
    }
}
