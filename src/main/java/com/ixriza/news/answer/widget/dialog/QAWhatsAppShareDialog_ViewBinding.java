/*
 * Binds QAWhatsAppShareDialog's mTip field and its two click handlers to the tv_whatsapp_share and
 * tv_cancel_share views of the inflated layout. The share view is both the countdown label and the
 * share button, while the cancel view only dismisses. unbind clears the field and both listeners
 * once, throwing on a repeated call.
 */
package com.ixriza.news.answer.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.widget.view.ImageTextView;

public class QAWhatsAppShareDialog_ViewBinding<T extends QAWhatsAppShareDialog> implements Unbinder {

    protected T target;

    private View shareView;
    private View cancelView;

    public QAWhatsAppShareDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One view serves two roles: castView checks that it is an ImageTextView for mTip, and the
        // same view gets the click that calls whatsAppShare.
        view = Utils.findRequiredView(source, R.id.tv_whatsapp_share, "field 'mTip' and method 'whatsAppShare'");
        target.mTip = Utils.castView(view, R.id.tv_whatsapp_share, "field 'mTip'", ImageTextView.class);
        shareView = view;
        // Debouncing filters rapid repeated taps so one tap does not start two WhatsApp shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.whatsAppShare();
            }
        });
        // The cancel view has no field binding, only the click that calls cancelShare.
        view = Utils.findRequiredView(source, R.id.tv_cancel_share, "method 'cancelShare'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelShare();
            }
        });
    }

    @Override
    public void unbind() {
        final T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Countdown callbacks that still reach mTip after this would find it null, which is why
        // the dialog stops its timer in onDestroyView.
        target.mTip = null;

        shareView.setOnClickListener(null);
        shareView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;


        this.target = null;
    }
}
