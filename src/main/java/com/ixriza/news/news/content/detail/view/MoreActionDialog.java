package com.ixriza.news.news.content.detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.component.BaseDialog;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.ui.dialog.ActionItem;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.report.ReportActivity;
import com.ixriza.news.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public final class MoreActionDialog extends BaseDialog {
    private String contentSource;
    private Context context;
    private String source;
    private ContentInfo contentInfo;
    private int backgroundRes;
    private int dividerRes = R.color.common_divider;
    private List<ActionItem> actions;

    /**
     * contentSource and source are passed unchanged to ReportActivity, and the report Intent is
     * started from this constructor context, not from the dialog's own context.
     */
    public MoreActionDialog(Context context, ContentInfo contentInfo, String contentSource, String source) {
        super(context);
        this.source = source;
        this.contentSource = contentSource;
        this.contentInfo = contentInfo;
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.backgroundRes = R.color.bg;
        ContentInfo contentInfo = this.contentInfo;
        List<ActionItem> list = null;
        if (contentInfo != null) {
            list = new ArrayList<>();
            list.add(new ActionItem("report", NewsApplication.getInstance().getString(R.string.news_content_report_button), R.drawable.more_action_report));
            list.add(new ActionItem("feedback", NewsApplication.getInstance().getString(R.string.news_content_copyright_report_button_info), R.drawable.more_action_feedback_copy_right_icon));
        }
        this.actions = list;
        // With no ContentInfo the list stays null and onCreate returns before setContentView, so
        // the dialog has no content of its own.
        if (this.actions == null) {
            return;
        }
        UIModeLinearLayout layout = new UIModeLinearLayout(getContext());
        if (this.backgroundRes != 0) {
            StyleBinder.applyBackground(layout, this.backgroundRes);
        }
        // 17 is Gravity.CENTER and 1 is LinearLayout.VERTICAL. The layout params make the layout
        // fill the width and wrap the height of its rows.
        layout.setGravity(17);
        layout.setOrientation(1);
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        for (int i = 0; i < this.actions.size(); i++) {
            final ActionItem actionItem = this.actions.get(i);
            // The row is inflated against the layout without being attached, so it gets its
            // parent's layout params. It is then added explicitly on the next lines.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.post_dialog_more_action_item, layout, false);
            ((ImageView) itemView.findViewById(R.id.iv_action)).setImageResource(actionItem.getIconResId());
            ((TextView) itemView.findViewById(R.id.tv_action)).setText(actionItem.getText());
            layout.addView(itemView);
            // Only the last row hides its bottom divider (8 is View.GONE). With two actions, the
            // report row keeps its line and the feedback row does not.
            if (i == this.actions.size() - 1) {
                itemView.findViewById(R.id.bottom_line).setVisibility(8);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String action = actionItem.getAction();
                    // Action keys are compared null-safely. A key that matches neither branch does
                    // nothing but still reaches dismiss.
                    if (TextCheckUtils.equalsNullSafe(action, "report")) {
                        Intent intent = new Intent(MoreActionDialog.this.context, ReportActivity.class);
                        intent.putExtra("content_info", MoreActionDialog.this.contentInfo);
                        intent.putExtra("content_source", MoreActionDialog.this.contentSource);
                        intent.putExtra("source", MoreActionDialog.this.source);
                        MoreActionDialog.this.context.startActivity(intent);
                    } else if (TextCheckUtils.equalsNullSafe(action, "feedback")) {
                        SettingsManager.getInstance();
                        SettingsManager.openFeedback(MoreActionDialog.this.getContext(), "user");
                    }
                    MoreActionDialog.this.dismiss();
                }
            });
        }
        setContentView(layout);
    }

    @Override
    public final void show() {
        super.show();
        // The window is adjusted only after super.show() and only if it exists. 80 is
        // Gravity.BOTTOM, and the layout is match-parent wide and wrap-content high.
        if (getWindow() == null) {
            return;
        }
        getWindow().setGravity(80);
        getWindow().setLayout(-1, -2);
    }
}
