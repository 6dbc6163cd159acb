/*
 * Holds a list of items and leaves building one view per item to subclasses; ActionSheetDialog
 * reads the list and calls getView for each item.
 */
package com.ixriza.news.base.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class DataAdapter<T> {
    protected List<T> items;

    public DataAdapter(List<T> list) {
        items = list;
    }

    public abstract View getView(ViewGroup parent, int position, T item);

    public final List<T> getItems() {
        return this.items;
    }
}
