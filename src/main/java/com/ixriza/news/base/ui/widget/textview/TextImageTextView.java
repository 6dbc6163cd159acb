package com.ixriza.news.base.ui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixriza.news.base.component.uimode.view.UIModeTextView;

/**
 * A text view that may carry an image beside its text (compound drawables), following the skin.
 */
public class TextImageTextView extends UIModeTextView {

    public TextImageTextView(Context context) {
        super(context);
    }

    public TextImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
