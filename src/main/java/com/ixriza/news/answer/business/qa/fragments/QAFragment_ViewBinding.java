/*
 * Binds QAFragment's five views to their layout ids, casting each to its field type; unbind nulls
 * those fields and forgets the fragment.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.widget.view.CircularProgressView;
import com.ixriza.news.answer.widget.view.ImageTextView;

public class QAFragment_ViewBinding<T extends QAFragment> implements Unbinder {
    protected T target;

    public QAFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain all five views.
        target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
        target.mRvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'mRvOptions'", RecyclerView.class);
        target.mCircularProgressView = Utils.findRequiredViewAsType(source, R.id.cpv_timer, "field 'mCircularProgressView'", CircularProgressView.class);
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
        target.mITvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'mITvCoins'", ImageTextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Unbind works once; a second call throws because target was cleared at the end of the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references into the destroyed view tree.
        target.mTvQuestion = null;
        target.mRvOptions = null;
        target.mCircularProgressView = null;
        target.mIvStatus = null;
        target.mITvCoins = null;

        this.target = null;
    }
}
