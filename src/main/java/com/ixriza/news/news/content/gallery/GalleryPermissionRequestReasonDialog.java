/*
 * A dialog that explains a permission request, styled for day or night from the skin manager's
 * default-skin flag. Its icon and texts come from a ReasonParams given to the constructor.
 * onCreate binds the layout views and shows only the parts that params fill in. A non-empty
 * confirm text also switches the button row to vertical with zero horizontal padding.
 */
package com.ixriza.news.news.content.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.app.framework.permission.PermissionDialog;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.R;

public class GalleryPermissionRequestReasonDialog extends PermissionDialog {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.close)
    TextView mTvClose;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.btn_layout)
    LinearLayout mLayoutBtn;

    private ReasonParams params;

    public GalleryPermissionRequestReasonDialog(Context context, ReasonParams params) {
        super(context, SkinManager.SkinManagerHolder.instance.defaultSkin ? R.style.BaseDialog : R.style.BaseDialogNight);
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied to the decor view before super.onCreate and setContentView, so the direction is
        // in place before the content is inflated.
        ViewGroupUtils.setLayoutDirection(getWindow().getDecorView(), 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_confirm_dialog);
        ButterKnife.bind(this);
        int iconRes = params.iconRes;
        // An icon resource of 0 or less hides the icon; a fresh ReasonParams leaves it at 0.
        if (iconRes <= 0) {
            mIvIcon.setVisibility(View.GONE);
        } else {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(iconRes);
        }
        String title = params.title;
        // Title and message are each hidden when empty, so no blank row is left.
        if (TextCheckUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        String message = params.message;
        if (TextCheckUtils.isEmpty(message)) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(message);
        }
        String confirmText = params.confirmText;
        // Without confirm text, the layout's default label and button row stay as they are; with
        // it, dp2px of 0 gives zero side padding.
        if (!TextCheckUtils.isEmpty(confirmText)) {
            mTvConfirm.setText(confirmText);
            int p = DeviceUtils.dp2px(getContext(), 0.0f);
            mLayoutBtn.setPadding(p, 0, p, 0);
            mLayoutBtn.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Holds the context and a fresh ReasonParams created from it.
     */
    public static final class Builder {
        Context context;
        ReasonParams params;
        GalleryPermissionRequestReasonDialog dialog;

        public Builder(Context context) {
            this.context = context;
            this.params = new ReasonParams(context);
        }
    }

    /**
     * Plain values read in onCreate, so they must be set before the dialog is first created.
     */
    static final class ReasonParams {
        Context context;
        int iconRes;
        String message;
        String title;
        String confirmText;

        public ReasonParams(Context context) {
            this.context = context;
        }
    }

    @Override
    public void onBackPressed() {
        // the back key does not close this dialog
    }
}
