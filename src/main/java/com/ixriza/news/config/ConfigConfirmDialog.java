/*
 * Shows a confirm dialog whose icon, title, message and button row come from a DialogParams holder
 * filled by Builder. onCreate inflates the layout, binds the views and hides any part with no
 * value. When a positive label exists, it replaces the layout's button row with built buttons.
 * Every click goes through onClick, which calls the matching listener and then dismisses unless
 * dismissOnClick was cleared; cancelable gates the back key and the close view, and
 * outsideCancelable gates touches outside.
 */
package com.ixriza.news.config;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.R;
import com.ixriza.news.base.component.BaseDialog;
import com.ixriza.news.base.component.uimode.view.UIModeFrameLayout;

public class ConfigConfirmDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Defaults are no icon (0), all cancel paths on, and dismiss after any click; fields left null
     * hide their views or skip their listener.
     */
    static final class DialogParams {
        int iconRes;
        String title, message;
        String positiveText, negativeText;
        ButtonClickListener positiveListener, negativeListener, closeListener;
        boolean dismissOnClick = true;
        boolean cancelable = true;
        boolean outsideCancelable = true;
        Context context;

        public DialogParams(Context context) {
            this.context = context;
        }
    }

    public interface ButtonClickListener {
        void onClick(View v);
    }

    /**
     * Builder offers setters only for icon, title, message and the positive button, so the
     * negative button, close listener and cancel flags keep their DialogParams defaults unless set
     * directly in this package.
     */
    public static final class Builder {
        Context context;
        DialogParams params;

        public Builder(Context context) {
            this.context = context;
            params = new DialogParams(context);
        }

        public Builder setIcon(@DrawableRes int iconRes) {
            params.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        public Builder setPositiveButton(@StringRes int resId, ButtonClickListener listener) {
            String buttonLabel = context.getString(resId);
            params.positiveText = buttonLabel;
            params.positiveListener = listener;
            return this;
        }

        private ConfigConfirmDialog dialog;

        /**
         * Each call makes a new dialog that shares the same params object, so later setter calls
         * also change dialogs already created; the dialog field keeps only the latest one.
         */
        public ConfigConfirmDialog create() {
            dialog = new ConfigConfirmDialog(context, params);
            return dialog;
        }
    }

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.tv_message)
    TextView mTvMessage;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.btn_layout)
    LinearLayout mLayoutBtn;

    @BindView(R.id.close)
    TextView mTvClose;

    private TextView positiveButton;
    private TextView negativeButton;

    private DialogParams params;

    public ConfigConfirmDialog(Context context, DialogParams params) {
        super(context);
        this.params = params;
        // Touch-outside cancel is fixed here from params, before onCreate runs.
        setCanceledOnTouchOutside(params.outsideCancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_confirm_dialog);

        // Binding must come before any view field is used below; it fills them and throws if an id
        // is missing from the layout.
        ButterKnife.bind(this);

        int iconRes = params.iconRes;
        // Zero, the default, or any non-positive id means no icon.
        if (iconRes <= 0) {
            mIvIcon.setVisibility(View.GONE);
        } else {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(iconRes);
        }

        // title
        if (TextCheckUtils.isEmpty(params.title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(params.title);
        }

        if (TextCheckUtils.isEmpty(params.message)) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(params.message);
        }


        String textPos = params.positiveText;
        String textNev = params.negativeText;

        // Without positive text the layout's own button row stays untouched; with it, the row is
        // cleared and rebuilt.
        if (!TextCheckUtils.isEmpty(textPos)) {
            mLayoutBtn.removeAllViews();

            positiveButton = createButton();

            // The close view is hidden only on this path, so a non-cancelable dialog with no
            // positive text still shows it.
            if (!params.cancelable) {
                mTvClose.setVisibility(View.GONE);
            }

            positiveButton.setText(textPos);
            if (TextCheckUtils.isEmpty(textNev)) {// only one button
                ViewGroupUtils.addViewSafely(mLayoutBtn, positiveButton, createButtonParams());
                applyButtonLayout();
            } else {// two buttons
                negativeButton = createButton();
                negativeButton.setText(textNev);
                // default negative
                negativeButton.setTextColor(getContext().getResources().getColor(R.color.color_2));

                // Two-button order is positive, a 1 px divider, then negative, stacked vertically
                // once applyButtonLayout runs.
                mLayoutBtn.addView(positiveButton, createButtonParams());

                UIModeFrameLayout divider = new UIModeFrameLayout(getContext());
                StyleBinder.applyBackground(divider, R.color.common_divider);
                mLayoutBtn.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

                ViewGroupUtils.addViewSafely(mLayoutBtn, negativeButton, createButtonParams());

                applyButtonLayout();
            }
        }

        if (positiveButton != null) {
            positiveButton.setOnClickListener(this);
        }

        if (negativeButton != null) {
            negativeButton.setOnClickListener(this);
        }

        if (mTvClose != null) {
            mTvClose.setOnClickListener(this);
        }
    }

    private void applyButtonLayout() {
        // dp2px of 0 gives 0, so this clears any horizontal padding that came from the layout.
        int paddingH = DeviceUtils.dp2px(getContext(), 0);
        mLayoutBtn.setPadding(paddingH, 0, paddingH, 0);
        mLayoutBtn.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Full width and wrap height with zero weight, so buttons stack at the height set in
     * createButton rather than sharing space.
     */
    private static LinearLayout.LayoutParams createButtonParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0f;
        return params;
    }

    /**
     * Every button starts with the green positive colour and a fixed height from the popup item
     * dimension; the negative one is recoloured after creation.
     */
    private TextView createButton() {
        Context context = getContext();
        TextView button = new TextView(context);
        button.setTextSize(17);
        int dimenHeight = context.getResources().getDimensionPixelSize(R.dimen.common_popup_window_click_item_height);
        button.setHeight(dimenHeight);
        // default positive
        button.setTextColor(context.getResources().getColor(R.color.green));
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; a null listener just skips to the dismiss step.
        if (v == positiveButton) {
            if (params.positiveListener != null) {
                params.positiveListener.onClick(v);
            }
        } else if (v == negativeButton) {
            if (params.negativeListener != null) {
                params.negativeListener.onClick(v);
            }
        } else if (v == mTvClose) {
            if (params.closeListener != null) {
                params.closeListener.onClick(v);
            }
        }

        // Dismissal also follows close-view clicks, so the close listener runs before the dialog
        // goes away.
        if (params.dismissOnClick) {
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // With cancelable false the back key is swallowed and the dialog stays.
        if (params.cancelable) {
            super.onBackPressed();
        }
    }
}
