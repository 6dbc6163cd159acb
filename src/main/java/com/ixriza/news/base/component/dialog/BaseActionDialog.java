package com.ixriza.news.base.component.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.ixriza.news.base.component.BaseDialog;

/**
 * A dialog of actions that sits at the bottom of the screen.
 */
public class BaseActionDialog extends BaseDialog {

    public BaseActionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
