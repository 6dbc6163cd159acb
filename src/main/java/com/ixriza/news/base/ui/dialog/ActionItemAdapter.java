/*
 * Builds one row per ActionItem for ActionSheetDialog, inflating a fresh view on each call and
 * filling in the item's icon and text.
 */
package com.ixriza.news.base.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

import java.util.List;

public final class ActionItemAdapter extends DataAdapter<ActionItem> {

    private LayoutInflater inflater;
    private Context context;

    public ActionItemAdapter(Context context, List<ActionItem> items) {
        super(items);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(ViewGroup parent, int position, ActionItem item) {
        // A new row is inflated on every call with no view reuse; parent supplies layout params,
        // but attaching is left to the caller, which adds the view itself.
        View convertView = inflater.inflate(R.layout.more_action_item, parent, false);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_action);
        final ActionItem action = item;
        // Ids of zero or below leave the layout's default image in place.
        if (action.getIconResId() > 0) {
            iv.setImageResource(action.getIconResId());
        }
        UIModeTextView tv = (UIModeTextView) convertView.findViewById(R.id.tv_action);
        tv.setText(action.getText());
        return convertView;
    }
}
