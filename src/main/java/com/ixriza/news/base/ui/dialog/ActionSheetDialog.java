/*
 * Shows a vertical list of views built by a DataAdapter in a dialog, with optional dividers
 * between them, and reports taps through ItemClickListener before dismissing. Callers set the
 * public adapter, listener and showDividers fields before calling show(). show does nothing
 * without an adapter, and onCreate reads the adapter's items once to build the rows. Each row's
 * click handler captures its own index and the item list.
 */
package com.ixriza.news.base.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.base.R;
import com.ixriza.news.base.component.BaseDialog;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;

import java.util.List;

/**
 * @desc 纵向列出adapter提供的视图，可选显示分割线
 */
public final class ActionSheetDialog<T> extends BaseDialog {

    public DataAdapter adapter;
    public ItemClickListener<T> listener;
    protected Context context;

    /**
     * 分割线颜色
     */
    private int dividerColorRes = R.color.common_divider;
    /**
     * 分割线高度
     */
    private int dividerHeight = 1;
    /**
     * 背景色
     */
    private int backgroundRes;
    /**
     * 分割线布局参数
     */
    private LinearLayout.LayoutParams dividerParams;
    private UIModeLinearLayout container;
    /**
     * 是否显示分割线
     */
    public boolean showDividers = true;

    public ActionSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        // The background is fixed here, so any earlier value of backgroundRes is replaced.
        backgroundRes = R.color.bg;
        container = new UIModeLinearLayout(context);
        if (backgroundRes != 0) {
            StyleBinder.applyBackground(container, backgroundRes);
        }
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        setContentView(container);
        // Divider params are created only when dividers are on, and they are used only under the
        // same flag below.
        if (showDividers) {
            dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
            dividerColorRes = R.color.common_divider;
        }
        final List<T> items = adapter.getItems();
        // With no items the dialog still shows, holding just the empty container.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            View itemView = adapter.getView(container, i, item);

            container.addView(itemView);
            // Dividers go only between rows: three items give item, divider, item, divider, item.
            if (showDividers && i < items.size() - 1) {
                View divider = new View(getContext());
                StyleBinder.applyBackground(divider, dividerColorRes);
                container.addView(divider, dividerParams);
            }
            // Copied to a final local so each click handler keeps its own index instead of reading
            // the loop variable.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, items.get(position));
                    }
                    // Dismisses after every tap, whether or not a listener is set.
                    dismiss();
                }
            });
        }
    }

    @Override
    public final void show() {
        if (adapter == null) {
            return;
        }
        super.show();
    }

    /**
     * 点击接口
     */
    public interface ItemClickListener<T> {

        void onItemClick(View view, int position, T item);
    }
}
