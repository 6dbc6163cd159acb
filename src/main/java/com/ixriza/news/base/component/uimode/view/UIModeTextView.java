/*
 * AppCompat text view whose constructors chain to the three-argument form. It adds two setters
 * that hand a text colour or background resource id to StyleBinder. Both take resource ids, not
 * colour or drawable values.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ixriza.business.framework.skin.StyleBinder;

public class UIModeTextView extends AppCompatTextView {

    public UIModeTextView(Context context) {
        this(context, null);
    }

    public UIModeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIModeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextColorResIdSkin(int resId) {
        StyleBinder.applyTextColor(this, resId);
    }

    public void setBackgroundResIdSkin(int resId) {
        StyleBinder.applyBackground(this, resId);
    }

}
