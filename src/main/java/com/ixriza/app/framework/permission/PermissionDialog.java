/*
 * Base for custom permission dialogs: show() wires the layout's confirm and close views to
 * listeners that the caller assigns.
 */
package com.ixriza.app.framework.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    ConfirmListener confirmListener;
    public CancelListener cancelListener;

    /**
     * Views are looked up after super.show(), which runs onCreate on the first show, so the layout
     * must contain tv_confirm and close or setOnClickListener fails on null.
     */
    @Override public void show() {
        super.show();
        View confirmView = findViewById(com.ixriza.news.R.id.tv_confirm);
        View closeImageView = findViewById(com.ixriza.news.R.id.close);
        // The listener fields are read at click time, so they may be assigned before or after
        // show().
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    public interface ConfirmListener {
        void onClick(View view);
    }

    public interface CancelListener {
        void onClick(View view);
    }
}
