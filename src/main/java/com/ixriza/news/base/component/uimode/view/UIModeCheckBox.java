/*
 * AppCompat check box whose three constructors only chain to the full one. It adds no behaviour of
 * its own.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class UIModeCheckBox extends AppCompatCheckBox {


    public UIModeCheckBox(Context context) {
        this(context, null);
    }

    public UIModeCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIModeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
