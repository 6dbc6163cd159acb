package com.ixriza.news.base.component.dialog;

import android.content.Context;

/**
 * The name some screens use for com.ixriza.news.base.component.loading.LoadingDialog.
 */
public class LoadingDialog extends com.ixriza.news.base.component.loading.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
