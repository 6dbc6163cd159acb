/*
 * Only forwards both constructors to com.ixriza.news.base.component.BaseDialog, so it keeps that
 * class's default theme and window adjustment unchanged.
 */
package com.ixriza.news.base.component.dialog;

import android.content.Context;

/**
 * The name some dialogs use for com.ixriza.news.base.component.BaseDialog.
 */
public class BaseDialog extends com.ixriza.news.base.component.BaseDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
