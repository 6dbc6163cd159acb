package com.ixriza.news.base.ui.widget.recyclerview.decoration;

import android.content.Context;

/**
 * The name the reading history uses for BaseItemFilter.
 */
public class ListDividerDecoration extends BaseItemFilter {

    public ListDividerDecoration(Context context) {
        super(context);
    }
}
