/*
 * ButterKnife Unbinder for MediasView: the constructor looks up the enter-all text view and the
 * media recycler in the source view, assigns them to the target's fields and sends debounced
 * clicks on the text view to setTvEnterAll. unbind clears both fields and the click listener and
 * may run only once.
 */
package com.ixriza.news.news.board.itemview.card.medias;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

public class MediasView_ViewBinding<T extends MediasView> implements Unbinder {
    protected T target;

    private View enterAllView;

    public MediasView_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted description if the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.tv_enter_all, "field 'mTvEnterAll' and method 'setTvEnterAll'");
        target.mTvEnterAll = Utils.castView(view, R.id.tv_enter_all, "field 'mTvEnterAll'", UIModeTextView.class);
        // Kept so unbind can remove the click listener from this view.
        enterAllView = view;
        // The debouncing listener drops repeated clicks that arrive close together, so one tap
        // opens the categories screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.setTvEnterAll();
            }
        });

        target.mRecyclerViewMediaPanel = Utils.findRequiredViewAsType(source, R.id.recycler_view_media_panel,
                "field 'mRecyclerViewMediaPanel'", BaseRecyclerView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvEnterAll = null;
        target.mRecyclerViewMediaPanel = null;

        enterAllView.setOnClickListener(null);
        enterAllView = null;

        this.target = null;
    }
}
