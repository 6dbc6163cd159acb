/*
 * Loads a remote image into a drawee view, sizing it through setImageURIMeasure.
 */
package com.ixriza.news.news.board.itemview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;

public class MediaIconView extends UIModeDraweeView {

    public MediaIconView(Context context) {
        super(context);
    }

    public MediaIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setImageUrl(String url) {
        // Null becomes an empty string so Uri.parse never receives null.
        if (url == null) {
            url = "";
        }
        setImageURIMeasure(Uri.parse(url));
    }
}
