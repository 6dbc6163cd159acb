/*
 * Collects free-text feedback, submits it through FeedbackApi with the type read from the intent,
 * and closes the screen once the submission succeeds. The header's left text acts as the submit
 * control, and its color follows the text watcher: green when the trimmed input is non-blank,
 * color_3 otherwise. A successful submit posts a runnable and then finishes this activity, so the
 * follow-up runs about one second later on whatever activity ActivityTracker reports: a success
 * toast for logged-in users, or otherwise a dialog offering login. The soft keyboard is shown 150
 * ms after creation, and it is hidden on finish and on any tap outside the focused EditText.
 */
package com.ixriza.news.settings.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.SoftKeyboardResizer;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.dialog.CommonConfirmDialog;

public class FeedbackActivity extends BaseDividerActivity {

    /**
     * Created in the field initializer and never reassigned in this class; both delayed runnables
     * are posted on it.
     */
    private Handler handler = new Handler();
    /**
     * Read from the "feedbackType" intent extra; it is null when the extra is absent, and it is
     * passed to submitFeedback unchanged.
     */
    String feedbackType;

    @BindView(R.id.et_feedback)
    EditText mEtFeedback;

    @Override
    public String getPageName() {
        return "feedback";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.feedback_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Constructed only for its effect on this activity; the reference is not kept.
        new SoftKeyboardResizer(this);
        // Binding must come before anything reads mEtFeedback, which the submit listener, the text
        // watcher and finish() all do.
        ButterKnife.bind(this);
        feedbackType = getIntent().getStringExtra("feedbackType");

        DefaultHeader header = getHeader();
        if (header != null) {
            header.setTitle(R.string.news_feedback_view_title);
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            header.setLeftText(R.string.news_feedback_submit_button);
            // Starts in color_3, the same color afterTextChanged uses for empty or blank input.
            header.setLeftTextColorSkin(R.color.color_3);
            header.setLeftTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission continues only when ClickGuard.isFastClick() returns true.
                    if (!ClickGuard.isFastClick()) {
                        return;
                    }

                    // Whitespace-only input is ignored, although the text sent at the next step is
                    // not trimmed.
                    if (TextCheckUtils.isEmpty(mEtFeedback.getText().toString().trim())) {
                        return;
                    }

                    DeviceUtils.hideSoftInput(mEtFeedback);
                    // -1 fills the argument in which FeedbackDetailActivity passes a feedback id,
                    // and feedbackType fills the one in which it passes "user".
                    FeedbackApi.submitFeedback(mEtFeedback.getText().toString(), -1, feedbackType,
                                    FeedbackActivity.this, new SimpleCallback() {

                                @Override
                                public void onSuccess(Object response) {
                                    if (handler != null) {
                                        // This runnable runs after finish() below has already been
                                        // called, so it shows UI on the activity taken from
                                        // ActivityTracker rather than on this one.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!UserHelper.isLoggedIn()) {
                                                    Activity activity =
                                                            ActivityTracker.InstanceHolder
                                                                    .getInstance().getActivity();
                                                    // With no tracked activity, or one that is
                                                    // finishing, nothing is shown.
                                                    if (activity == null
                                                            || activity.isFinishing()) {
                                                        return;
                                                    }
                                                    CommonConfirmDialog.Builder builder =
                                                            new CommonConfirmDialog.Builder(
                                                                    activity).setMessage(
                                                                            R.string.news_feedback_login_confirmation_tooltip);
                                                    // The title is written straight into the builder's
                                                    // params using the builder's context, so the dialog
                                                    // shows the success text as its title and the login
                                                    // prompt as its message.
                                                    builder.params.title = builder.params.context.getString(
                                                            R.string.news_feedback_success_confirmation_message);
                                                    builder.setPositiveButton(R.string.news_feedback_login_button,
                                                            new CommonConfirmDialog.ButtonClickListener() {

                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (!ClickGuard
                                                                            .isFastClick()) {
                                                                        return;
                                                                    }
                                                                    // The boolean result of allowAction is ignored here,
                                                                    // unlike in FeedbackDetailActivity.onEdit, where it
                                                                    // gates submission.
                                                                    UserHelper.allowAction(
                                                                            ActivityTracker.InstanceHolder
                                                                                    .getInstance()
                                                                                    .getActivity(),
                                                                            "feedback");
                                                                }
                                                            }).setNegativeButton(R.string.news_cancel_button)
                                                            .dialog.show();
                                                } else {
                                                    ToastHelper.showStatusRes(true,
                                                            R.string.news_feedback_success_confirmation_message);
                                                }
                                            }
                                        }, 1000);
                                        // Called right after posting, so the activity closes
                                        // before the delayed dialog or toast appears.
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(String code, String message, Throwable e) {
                                    super.onError(code, message, e);
                                    NewsUtils.showErrorToast(code, message);
                                }
                            });
                }
            });
        }
        mEtFeedback.addTextChangedListener(new TextWatcher() {
            // Holds the selection end that marks the end of the range deleted when the text is too
            // long.
            int start = 0;

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Each change moves the cursor to the end, so afterTextChanged, which runs after
                 // this, normally reads a selection end equal to the text length.
                 mEtFeedback.setSelection(s.length());
             }

             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void afterTextChanged(Editable s) {
                 int number = s.length();
                 if (number > 0) {
                     // Example: pasting brings the length to 1010 with the cursor at 1010, so
                     // delete(1000, 1010) leaves 1000 characters. The delete triggers this watcher
                     // again, where the length is 1000, so nothing more is removed.
                     if (number > 1000) {
                         ToastHelper.showStatusRes(false, R.string.news_feedback_word_limit_info);
                         start = mEtFeedback.getSelectionEnd();
                         s.delete(1000, start);
                     }
                     String content = s.toString().trim();

                     DefaultHeader header = getHeader();
                     if (header != null) {
                         // Only the trimmed content decides the color, so a field that holds only
                         // spaces keeps the submit text in color_3.
                         if (TextCheckUtils.isEmpty(content)) {
                             header.setLeftTextColorSkin(R.color.color_3);
                         } else {
                             header.setLeftTextColorSkin(R.color.green);
                         }
                     }
                 } else {
                     DefaultHeader header = getHeader();
                     if (header != null) {
                         header.setLeftTextColorSkin(R.color.color_3);
                     }
                 }

             }
         });
        if (handler != null) {
            // Runs 150 ms after onCreate, focusing the field first so that the soft input opens
            // for it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtFeedback.requestFocus();
                    DeviceUtils.showSoftInput(mEtFeedback);
                }
            }, 150);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before every finish, whether it comes from the close button, a
        // successful submit or elsewhere.
        DeviceUtils.hideSoftInput(mEtFeedback);
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is inspected, and every event still reaches super.dispatchTouchEvent,
        // so this adds keyboard hiding but consumes no touches.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v == null) {
                return super.dispatchTouchEvent(ev);
            } else {
                boolean isOutside = false;
                if (v != null) {
                    // Only a focused EditText is tested; when any other view has focus, the
                    // keyboard is left as it is.
                    if (v instanceof EditText) {
                        int[] l = {
                                0, 0
                        };
                        v.getLocationInWindow(l);
                        int left = l[0], top = l[1], bottom = top + v.getHeight(),
                                right = left + v.getWidth();
                        // The comparisons are strict, so a touch exactly on an edge counts as
                        // outside: with left 0 and width 100, rawX 100 hides the keyboard.
                        if (ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top
                                && ev.getRawY() < bottom) {
                            // the touch is inside the focused field
                        } else {
                            isOutside = true;
                        }
                    }
                }
                if (isOutside) {
                    DeviceUtils.hideSoftInput(v);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
