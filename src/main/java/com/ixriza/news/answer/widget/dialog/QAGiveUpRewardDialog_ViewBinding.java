/*
 * Wires tv_cancel to clickCancel and tv_ok to clickOk on a QAGiveUpRewardDialog through debouncing
 * click listeners. It keeps both views so unbind can detach their listeners. If either view is
 * missing from the layout, findRequiredView makes the constructor fail. unbind can run only once
 * and throws when the target is already cleared.
 */
package com.ixriza.news.answer.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class QAGiveUpRewardDialog_ViewBinding<T extends QAGiveUpRewardDialog> implements Unbinder {

    protected T target;

    private View cancelView;
    private View okView;

    public QAGiveUpRewardDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the bound method and appears in the error raised when the
        // view is not found.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
        // The same local view variable is reused; the kept reference lives in okView so unbind can
        // reach it later.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOk();
            }
        });
    }

    @Override
    public void unbind() {
        final T target = this.target;
        // target is nulled at the end of unbind, so this check turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing the listeners before nulling the fields stops both views from keeping the
        // dialog alive.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;


        this.target = null;
    }
}
