/*
 * Bottom-anchored comment input sheet. onViewCreated fetches the input method service and attaches
 * a keyboard observer to the activity's content view that dismisses the sheet when the keyboard
 * hides. It also turns the IME send action into a CommentDraft handed to commentListener. onResume
 * raises the keyboard after a short delay, onDismiss hides it, and onDestroyView releases the
 * bindings and detaches the observer from the content view's layout listeners. The observer and
 * input manager exist only if an activity was attached in onViewCreated.
 */
package com.ixriza.news.answer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.ui.KeyboardVisibilityObserver;
import com.ixriza.news.answer.business.qa.model.CommentDraft;

public class QACommentDialog extends DialogFragment {

    /**
     * The host sets commentListener to receive the draft on send; the dialog itself does nothing
     * more with the comment.
     */
    public interface CommentListener {
        void onCommentSubmit(CommentDraft comment);
    }

    private InputMethodManager inputMethodManager;
    private Unbinder unbinder;
    /**
     * Created in onViewCreated and detached in onDestroyView, so both methods share this reference
     * to the observed content view.
     */
    private KeyboardVisibilityObserver keyboardWatcher;

    @BindView(R.id.et_comment)
    EditText mEtComment;

    public CommentListener commentListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // STYLE_NO_TITLE with theme 0 keeps the default theme but drops the title bar; the style
        // must be set before super.onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qa_dialog_comment, container);
        // The Unbinder is kept so onDestroyView can clear mEtComment when the view goes away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if(activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View targetView = activity.findViewById(android.R.id.content);
            keyboardWatcher = new KeyboardVisibilityObserver(targetView);
            keyboardWatcher.listener = new KeyboardVisibilityObserver.OnKeyboardVisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    // Closing the keyboard, for example with the back key, closes the whole sheet;
                    // dismissAllowingStateLoss avoids an exception if this fires after the host
                    // saved its state.
                    if (!visible) {
                        //如果收起输入键盘，则取消掉
                        dismissAllowingStateLoss();
                    }
                }
            };
        }

        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; returning false for any other action leaves it
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //点击发送
                    String content = mEtComment.getText().toString();
                    // Empty text consumes the send but neither notifies nor closes, so the sheet
                    // stays open for typing.
                    if (TextUtils.isEmpty(content)) {
                        return true;
                    }
                    CommentDraft comment = new CommentDraft();
                    comment.setContent(content);
                    if(commentListener != null) {
                        commentListener.onCommentSubmit(comment);
                    }
                    // The field is cleared before dismissing, and onDismiss then hides the
                    // keyboard.
                    mEtComment.getText().clear();
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss can run after onDestroyView, when the binding has already set mEtComment to
        // null, so the check skips hiding the keyboard then.
        if (mEtComment != null) {
            DeviceUtils.hideSoftInput(mEtComment);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background shape show, and full
        // width with bottom gravity turns the dialog into a bottom sheet.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 50 ms delay gives the dialog window time to take focus, since showSoftInput may have
        // no effect on a view in an unfocused window.
        mEtComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(mEtComment, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 50);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding sets mEtComment to null, so later callbacks must not assume it is present.
            unbinder.unbind();
        }

        // stop watching layout changes of the content view
        keyboardWatcher.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
    }


}
