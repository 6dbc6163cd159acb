/*
 * Bottom input dialog for writing a comment. Text and hint can be set before or after the view
 * exists, and the send button is enabled only while the trimmed text is non-empty. Sending passes
 * text of up to 1000 characters to the listener and closes the dialog. A global layout listener
 * closes the dialog when the input panel stays near the screen bottom. Every dismiss reports the
 * text left in the box through onDismiss.
 */
package com.ixriza.news.news.content.comment.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.component.dialog.BaseDialog;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.uimode.view.UIModeRelativeLayout;
import com.ixriza.news.base.component.view.SendButton;

/**
 * The type Comment edit dialog.
 */
public class CommentEditDialog extends BaseDialog implements TextWatcher {
    /**
     * Counted on the trimmed text in onSendClick: 1000 characters are sent, while 1001 show a
     * toast and keep the dialog open.
     */
    private static int maxLength = 1000;

    /**
     * The Et comment.
     */
    @BindView(R.id.comment_et)
    EditText etComment;

    /**
     * The Send button.
     */
    @BindView(R.id.send_button)
    SendButton sendButton;

    /**
     * The Comment text.
     */
    private String commentText;

    /**
     * The Hint text.
     */
    private String hintText;

    /**
     * The View main.
     */
    @BindView(R.id.main_view)
    UIModeRelativeLayout viewMain;

    /**
     * The Listener.
     */
    public CommentEditListener listener;

    /**
     * Set once the panel has been seen clear of bottomMargin; after that, a low position schedules
     * the close check without waiting for minWaitTime.
     */
    boolean laidOut = false;

    /**
     * Bound to the looper of the thread that builds the dialog, so posted checks run there.
     */
    Handler handler = new Handler();

    /**
     * -1 until the first layout pass stamps it.
     */
    long firstLayoutTime = -1;

    static int postDelay = 200; // 延迟时间单位是毫秒，表示键盘关闭后多长时间回调回调

    static int bottomMargin = 200; // 底部间距, 如果距离底部的层距小于这个值, 则认为输入框已经挡住了, 开始等待回调

    static int minWaitTime = 500; // 第一次显示时, 最少等待这个时间之后, 再去判断距离底部的间距

    /**
     * 点击发送按钮时回调 onSubmit
     * 弹框关闭时回调 onDismiss, 传递输入框中的文本内容
     */
    public interface CommentEditListener {
        /**
         * On submit.
         *
         * @param content the content
         */
        void onSubmit(String content);

        /**
         * 已经Dismiss
         *
         * @param unSubmitContent 输入框中的文本内容
         */
        void onDismiss(String unSubmitContent);
    }

    /**
     * Instantiates a new Comment edit dialog.
     *
     * @param context the context
     */
    public CommentEditDialog(final Context context) {
        // The theme is picked once from the current skin, so a later skin change does not restyle
        // this dialog.
        super(context, SkinManager.SkinManagerHolder.instance.defaultSkin ? R.style.BaseBottomInputDialog : R.style.BaseBottomInputDialogNight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_edit_dialog);
        ButterKnife.bind(this);
        // Reapplies values stored before onCreate, because the setters touch etComment only after
        // ButterKnife has bound it.
        setCommentText(commentText);
        setHintText(hintText);
        etComment.addTextChangedListener(this);
        viewMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only the first pass records a time; later passes measure against it.
                if (firstLayoutTime <= 0) {
                    firstLayoutTime = System.currentTimeMillis();
                }

                // 获得输入框的位置和边界
                int[] location = new int[2];
                viewMain.getLocationOnScreen(location);
                int screenHeight = DeviceUtils.getScreenHeight(NewsApplication.getInstance());
                // With a screen height of 1920, a panel bottom at 1500 is below the 1720 limit, so
                // it counts as clear; a bottom at 1800 falls through.
                if (location[1] + viewMain.getHeight() < screenHeight - bottomMargin) {
                    // 输入框的底边界, 距离底部比较远
                    laidOut = true;
                    return;
                }
                // During the first 500 ms, a low panel schedules nothing unless laidOut is already
                // set.
                if (laidOut || (System.currentTimeMillis() - firstLayoutTime) >= minWaitTime) {
                    // 过一段时间, 判断是否要关闭弹框
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            viewMain.getLocationOnScreen(location);
                            int screenHeight = DeviceUtils.getScreenHeight(NewsApplication.getInstance());
                            // Measures again after postDelay so a passing low position does not
                            // close the dialog; it closes only if the panel is still low.
                            if (location[1] + viewMain.getHeight() >= screenHeight - bottomMargin) {
                                // Several layout passes can each post a check, and this guard
                                // keeps later ones from dismissing again and repeating onDismiss.
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        }
                    }, postDelay);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The listener runs after super.dismiss on every path, including send, auto close and any
        // outside dismiss.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss(etComment.getText().toString());
        }
    }

    /**
     * 设置输入框的提示文本
     *
     * @param text 输入框的提示文本
     */
    public final void setHintText(String text) {
        hintText = text;
        if (etComment != null) {
            etComment.setHint(text);
        }
    }

    /**
     * 设置输入框框的文本
     *
     * @param text 输入框的文本
     */
    public final void setCommentText(String text) {
        // Null or empty text is ignored, so it never clears an existing value or disables the
        // button.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        commentText = text;
        if (etComment != null) {
            etComment.setText(commentText);
            etComment.setSelection(commentText.length());
            sendButton.setEnabled(true);
            sendButton.setTextColorSkin(R.color.green);
        }
    }

    @OnClick(R.id.send_button)
    void onSendClick() {
        if (!ClickGuard.isFastClick()) {
            return;
        }
        if (listener == null) {
            return;
        }
        // The trimmed value also overwrites commentText.
        commentText = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentText)) {
            return;
        }
        final String text = commentText;
        if (text.length() >  maxLength) {
            ToastHelper.showNotifyRes(R.drawable.notify_word_beyond_limit, R.string.news_comment_description_out_of_range_message);
            return;
        }
        // onSubmit runs before dismiss, so the listener sees the submitted text first and then
        // onDismiss with the box contents.
        listener.onSubmit(text);
        dismiss();

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Trims, so text made only of whitespace keeps the button disabled.
        String text = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            sendButton.setEnabled(false);
            sendButton.setTextColorSkin(R.color.color_3);
        } else {
            sendButton.setEnabled(true);
            sendButton.setTextColorSkin(R.color.green);
        }
    }

    @Override
    protected final boolean shouldAdjustWindow() {
        return false;
    }
}
