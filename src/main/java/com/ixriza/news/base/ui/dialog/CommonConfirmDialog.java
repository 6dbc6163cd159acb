/*
 * A two-button confirm dialog whose text and click handlers come from a shared DialogParams
 * object. Builder creates the params and the dialog together, so its setters write into params the
 * dialog already holds, and onCreate reads them when the dialog is first shown. The left button
 * carries the positive text and listener and the right button the negative ones. Either tap runs
 * the matching listener, if any, then dismisses.
 */
package com.ixriza.news.base.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.BaseDialog;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

public class CommonConfirmDialog extends BaseDialog implements View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_left)
    UIModeTextView mTvLeft;
    @BindView(R.id.tv_right)
    UIModeTextView mTvRight;

    private DialogParams params;


    private CommonConfirmDialog(Context context, DialogParams params) {
        super(context);
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_confirm_dialog);
        ButterKnife.bind(this);
        // An empty title hides the title view; TextCheckUtils decides what counts as empty.
        if (TextCheckUtils.isEmpty(params.title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(params.title);
        }
        mTvContent.setText(params.message);
        // A null text falls back to the base module's OK and cancel strings.
        mTvLeft.setText(params.positiveText != null ? params.positiveText : getContext().getString(com.ixriza.news.base.R.string.news_ok_button));
        mTvRight.setText(params.negativeText != null ? params.negativeText : getContext().getString(com.ixriza.news.base.R.string.news_cancel_button));

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public static final class Builder {

        public DialogParams params;
        public CommonConfirmDialog dialog;
        private Context context;

        public Builder(Context context) {
            params = new DialogParams(context);
            this.context = context;
            // The dialog gets the same params reference, so setters called after this point still
            // reach it.
            dialog = new CommonConfirmDialog(this.context, params);
        }

        public final Builder setMessage(int messageResId) {
            // Strings are resolved immediately through the params' context, which is the one
            // passed to the builder.
            params.message = this.params.context.getString(messageResId);
            return this;
        }

        public final Builder setPositiveButton(int textResId, ButtonClickListener listener) {
            params.positiveText = this.params.context.getString(textResId);
            params.positiveListener = listener;
            return this;
        }

        public final Builder setNegativeButton(int textResId) {
            params.negativeText = this.params.context.getString(textResId);
            // The negative button always gets a null listener, so tapping it only dismisses.
            params.negativeListener = null;
            return this;
        }
    }

    /**
     * Only title and context are public; callers set title directly through Builder.params,
     * because the builder has no title setter.
     */
    public static final class DialogParams {
        public String title;
        String message;
        String positiveText;
        ButtonClickListener positiveListener;
        String negativeText;
        ButtonClickListener negativeListener;
        public Context context;

        public DialogParams(Context context) {
            this.context = context;
        }
    }


    @Override
    public void onClick(View v) {
        // These are identity checks on the bound views; any other view skips both listeners but
        // still dismisses.
        if (v == mTvLeft) {
            if (params.positiveListener != null) {
                params.positiveListener.onClick(v);
            }
        } else if (v == mTvRight) {
            if (params.negativeListener != null) {
                params.negativeListener.onClick(v);
            }
        }
        dismiss();
    }

    public interface ButtonClickListener {

        void onClick(View v);
    }
}
