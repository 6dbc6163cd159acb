/*
 * Connects BreakingView's cover field to the required cover_view in the source view, and on unbind
 * clears that field and then the target.
 */
package com.ixriza.news.news.board.itemview.card.breaking;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.news.board.itemview.CoverView;

public class BreakingView_ViewBinding<T extends BreakingView> implements Unbinder {
    protected T target;

    public BreakingView_ViewBinding(T target, View source) {
        this.target = target;

        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'mCoverView'", CoverView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Unbinding twice throws IllegalStateException, because target is already null after the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCoverView = null;

        this.target = null;
    }
}
