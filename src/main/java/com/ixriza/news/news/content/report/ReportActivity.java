/*
 * Runs the screen for reporting a piece of content. The user ticks tagged reason checkboxes and
 * may type an extra reason, and both feed a shared reason set plus the header's submit state.
 * Tapping submit sends the reasons with the content's identifiers from the launch intent and
 * closes the screen once the server accepts. A layout listener shrinks the root view while the
 * soft keyboard covers over a quarter of the window and sets keyboardShown. The touch listener
 * reads that flag to decide when the text field, not the outer ScrollView, takes vertical drags.
 */
package com.ixriza.news.news.content.report;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.event.ContentUpdatedEvent;
import com.ixriza.news.base.ui.click.ClickThrottle;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.component.BaseHeader;
import com.ixriza.news.news.board.data.ContentInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;

public class ReportActivity extends BaseDividerActivity {
    @BindView(R.id.et_other_reason)
    EditText mEtOtherReason;

    @BindView(R.id.layout_content_main)
    ScrollView mLayoutContentMain;

    ContentInfo contentInfo;
    String contentSource;
    String source;

    View contentView2;
    /**
     * Visible-frame bottom from the last layout pass; the layout listener only reacts when this
     * changes.
     */
    int lastBottom;
    ViewGroup.LayoutParams contentLayoutParams;
    /**
     * Tags of the checked reason boxes; a set, so re-checking adds no duplicate, and its iteration
     * order, which sets the order in the "type" value, is unspecified.
     */
    HashSet<String> selectedReasons = new HashSet<>();
    /**
     * Mirrors whether the header's submit text is enabled. It starts true so that the first
     * updateSubmitState(false) is not skipped as a no-op and really greys the button out.
     */
    private boolean submitEnabled = true;
    boolean keyboardShown = false;
    ClickThrottle clickGuard = new ClickThrottle();
    /**
     * Set once a report request is sent and cleared by either callback, so repeated taps cannot
     * post a second report while one is pending.
     */
    boolean submitting = false;

    @Override
    public int getLayoutResId() {
        return R.layout.report_content_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        contentInfo = intent.getParcelableExtra("content_info");
        contentSource = intent.getStringExtra("content_source");
        source = intent.getStringExtra("source");

        DefaultHeader defaultHeader = getHeader();
        if (defaultHeader != null) {
            defaultHeader.setTitle(R.string.news_report_view_title);
            defaultHeader.setRightIconSkin(BaseHeader.getDefaultBackIconResId());
            defaultHeader.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            defaultHeader.setLeftText(R.string.news_report_submit_button);
            // Nothing is selected or typed yet, so submit starts disabled.
            updateSubmitState(false);
            defaultHeader.setLeftTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickGuard.isClickAllowed()) {
                        return;
                    }
                    if (contentInfo == null || submitting) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(ReportActivity.this)) {
                        ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
                        return;
                    }
                    // Marked before posting so a tap arriving while the request is pending returns
                    // at the check above.
                    submitting = true;
                    RequestBuilder requestBuilder = NewsApiRequest.create(String.class)
                            .setSource(source);
                    requestBuilder.path = "content/report";
                    requestBuilder = requestBuilder
                            .addParam("contentId",contentInfo.getContentSelfId())
                            .addParam("contentType",contentInfo.getType())
                            .addParam("contentSet",contentInfo.getContentSet())
                            .addParam("contentSource",contentSource);
                    // 拼装数据
                    StringBuilder typeBuilder = new StringBuilder();
                    // Joins each reason with a trailing comma. For reasons {ad, fake} this gives
                    // "ad,fake,", then the step below yields "ad,fake" with no typed text or
                    // "ad,fake,other" with typed text.
                    for (String reason : selectedReasons) {
                        typeBuilder.append(reason);
                        typeBuilder.append(",");
                    }
                    if(TextUtils.isEmpty(getOtherReason())) {
                        typeBuilder.deleteCharAt(typeBuilder.length() - 1);
                    } else {
                        typeBuilder.append("other");
                    }
                    requestBuilder = requestBuilder.addParam("type", typeBuilder.toString());
                    // The free text goes in its own "reason" parameter, sent only when non-blank
                    // after trimming.
                    if (!TextUtils.isEmpty(getOtherReason())) {
                        requestBuilder.addParam("reason", getOtherReason());
                    }
                    // 存在关联内容时添加relatedContentId
                    if(contentInfo.getBaseInfo() != null && contentInfo.getBaseInfo().getBnId()>0) {
                        requestBuilder.addParam("relatedContentId", contentInfo.getBaseInfo().getBnId());
                    }
                    requestBuilder.post(new ApiCallback() {
                        @Override
                        public void onData(Object o) {
                            super.onData(o);
                            submitting = false;
                            ToastHelper.showStatusRes(true, R.string.news_content_report_success_tooltip);

                            // Guards against finishing a screen the user already closed while the
                            // request was pending.
                            if (!isFinishing()) {
                                finish();
                            }
                        }

                        @Override
                        public boolean shouldHandleError(String error, String msg) {
                            NewsUtils.showErrorToast(error, msg);
                            return super.shouldHandleError(error, msg);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            submitting = false;
                        }
                    });
                    // Posted right after the request is sent, not after the server answers.
                    ContentUpdatedEvent contentUpdatedEvent = new ContentUpdatedEvent(contentInfo);
                    EventBus.getDefault().post(contentUpdatedEvent);
                }
            });
        }

        // All six boxes share one listener; each box's tag, not its id, is the reason code added
        // to the set.
        CheckBox cbNewsReportReasonAdButton = findViewById(R.id.cb_news_report_reason_ad_button);
        cbNewsReportReasonAdButton.setOnCheckedChangeListener(reasonCheckListener);

        CheckBox cbNewsReportReasonFakeButton = findViewById(R.id.cb_news_report_reason_fake_button);
        cbNewsReportReasonFakeButton.setOnCheckedChangeListener(reasonCheckListener);

        CheckBox cbNewsReportReasonHyperboleButton = findViewById(R.id.cb_news_report_reason_hyperbole_button);
        cbNewsReportReasonHyperboleButton.setOnCheckedChangeListener(reasonCheckListener);

        CheckBox cbNewsReportReasonPoorqualityButton = findViewById(R.id.cb_news_report_reason_poorquality_button);
        cbNewsReportReasonPoorqualityButton.setOnCheckedChangeListener(reasonCheckListener);

        CheckBox cbNewsReportReasonPornButton = findViewById(R.id.cb_news_report_reason_porn_button);
        cbNewsReportReasonPornButton.setOnCheckedChangeListener(reasonCheckListener);

        CheckBox cbNewsReportReasonRepeatButton = findViewById(R.id.cb_news_report_reason_repeat_button);
        cbNewsReportReasonRepeatButton.setOnCheckedChangeListener(reasonCheckListener);

        // Lets the multi-line field scroll its own text inside the ScrollView by asking the parent
        // to stop intercepting once a drag is mainly vertical. It returns false so the EditText
        // still gets every event for cursor handling and scrolling.
        mEtOtherReason.setOnTouchListener(new View.OnTouchListener() {
            private ViewConfiguration viewConfiguration = ViewConfiguration.get(mEtOtherReason.getContext());
            private int touchSlop = viewConfiguration.getScaledTouchSlop();
            float lastRawX;
            float lastRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_other_reason) {
                    // Masking strips the pointer-index bits, so multi-touch variants map to the
                    // plain action constants.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            this.lastRawY = event.getRawY();
                            this.lastRawX = event.getRawX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float yDiff = Math.abs(event.getRawY() - lastRawY);
                            float xDiff = Math.abs(event.getRawX() - lastRawX);
                            boolean result;
                            if (keyboardShown) {
                                // yDiff is an absolute value, so while the keyboard is up any
                                // vertical movement passes and only the yDiff > xDiff test
                                // decides.
                                result = yDiff >= 0;
                            } else {
                                result = yDiff > touchSlop;
                            }
                            if (yDiff > xDiff && result)
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            // Only Y is refreshed per move; X stays at the touch-down point, so
                            // xDiff measures total sideways travel since the finger went down.
                            this.lastRawY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Hands interception back to the ScrollView when the finger lifts.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        mEtOtherReason.addTextChangedListener(new TextWatcher() {

            private int lastSelectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting until the length is 1005 with the cursor at 1005 deletes
                // 1000..1005. Because the Editable is edited here, this method runs again with
                // length 1000 and then updates the submit state.
                int len = s.length();
                if (len > 0) {
                    // Caps the text at 1000 chars. The part past index 1000 up to the cursor (or up
                    // to the end when the cursor is before index 1000) is removed, and a toast
                    // explains the limit.
                    if (len > 1000) {
                        ToastHelper.showStatusRes(false, R.string.news_feedback_word_limit_info);
                        lastSelectionEnd = mEtOtherReason.getSelectionEnd();
                        s.delete(1000, lastSelectionEnd > 1000 ? lastSelectionEnd : len);
                    }
                    // Whitespace-only text counts as empty. Submit is enabled when the trimmed
                    // text has content or any reason box is checked.
                    if (TextCheckUtils.isEmpty(s.toString().trim()) && selectedReasons.size() == 0) {
                        updateSubmitState(false);
                    } else {
                        updateSubmitState(true);
                    }
                } else {
                    // Clearing the field disables submit only if no reason is checked; otherwise
                    // the state is left as it was.
                    if (len == 0 && selectedReasons.size() == 0) {
                        updateSubmitState(false);
                    }
                }
            }
        });


        // layout resize
        contentView2 = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        // The first child of android.R.id.content is the activity's own inflated root. Its
        // LayoutParams object is kept and changed in place by the listener below.
        contentLayoutParams = contentView2.getLayoutParams();
        contentView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible display frame excludes the area covered by the soft keyboard, so its
                // bottom rises while the keyboard is open.
                contentView2.getWindowVisibleDisplayFrame(r);
                int bottom = r.bottom;
                if (bottom != lastBottom) {
                    int height = contentView2.getRootView().getHeight();
                    int diff = height - bottom;
                    // Example: root height 2000 and visible bottom 1200 gives diff 800 > 500, so
                    // the keyboard counts as shown and the root is cut to 1200. A bottom of 1900
                    // gives diff 100, which counts as hidden, so the root goes back to
                    // MATCH_PARENT.
                    if (diff > height / 4) {
                        Rect rect = new Rect();
                        contentView2.getWindowVisibleDisplayFrame(rect);
                        contentLayoutParams.height = rect.bottom;
                        keyboardShown = true;
                        // keyboard popped up
                        mLayoutContentMain.smoothScrollTo(0, contentLayoutParams.height);
                    } else {
                        contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        keyboardShown = false;
                    }
                    // The edited LayoutParams take effect only after a new layout pass.
                    contentView2.requestLayout();
                    lastBottom = bottom;
                }
            }
        });

    }

    /**
     * Trimmed, so the enable checks and the request both ignore leading and trailing spaces.
     */
    final String getOtherReason() {
        return mEtOtherReason.getText().toString().trim();
    }

    private CompoundButton.OnCheckedChangeListener reasonCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A box with no tag has no reason code and neither changes the set nor the submit
            // state.
            if (buttonView.getTag() == null) {
                return;
            }
            if (isChecked) {
                ReportActivity.this.selectedReasons.add((String)buttonView.getTag());
            } else {
                ReportActivity.this.selectedReasons.remove(buttonView.getTag());
            }

            // Any checked reason enables submit. With none left, submit is disabled only when the
            // text is also blank, so typed text alone keeps it enabled.
            if(selectedReasons.size()>0) {
                updateSubmitState(true);
            } else {
                if(selectedReasons.size() == 0 && TextUtils.isEmpty(getOtherReason())) {
                    updateSubmitState(false);
                }
            }
        }
    };

    /**
     * Returns at once when the requested state equals the current one. Otherwise it recolors and
     * enables or disables the header's submit text, then flips the flag. The flag still flips when
     * there is no header.
     */
    final void updateSubmitState(boolean enable) {
        if ((enable && submitEnabled) || (!enable && !submitEnabled)) {
            return;
        }
        DefaultHeader defaultHeader = getHeader();
        if (defaultHeader != null) {
            defaultHeader.setLeftTextColorSkin(enable ? R.color.green : R.color.color_3);
            defaultHeader.setLeftTextEnable(enable);
        }
        // Flipping equals assigning enable here, since the early return leaves this point only
        // when enable differs from submitEnabled.
        submitEnabled = !submitEnabled;

    }

    @Override
    public final String getPageName() {
        // Fixed name identifying this screen.
        return "report";
    }
}
