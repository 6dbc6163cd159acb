package com.ixriza.news.base.ui.widget.recyclerview.divider;

import android.content.Context;

/**
 * The name the board list uses for the list divider decoration.
 */
public class BaseItemFilter extends com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter {

    public BaseItemFilter(Context context) {
        super(context);
    }
}
