/*
 * Wires tv_cancel to QAErrorDialog.cancel and tv_retry to QAErrorDialog.ok through debouncing
 * click listeners, keeping both views so unbind can detach them. If either view is missing,
 * findRequiredView makes the constructor fail. unbind works once and throws on a second call.
 */
package com.ixriza.news.answer.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class QAErrorDialog_ViewBinding<T extends QAErrorDialog> implements Unbinder {

    protected T target;

    private View cancelView;
    private View okView;

    public QAErrorDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        cancelView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not call
        // cancel and dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        // The retry view is bound to ok, not to a method named after retry.
        view = Utils.findRequiredView(source, R.id.tv_retry, "method 'ok'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ok();
            }
        });
    }

    @Override
    public void unbind() {
        final T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Removing the listeners drops the views' references to the dialog, and nulling the fields
        // releases the views.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;


        this.target = null;
    }
}
