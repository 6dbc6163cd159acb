/*
 * One answer-option row: a progress bar, a count label and the option text, inflated into this
 * RelativeLayout and bound with ButterKnife. setProgress keeps the bar and the count label in step
 * and clamps to the bar's current maximum, so the maximum must be set first. The getters read
 * straight from the child views; this class stores no state of its own.
 */
package com.ixriza.news.answer.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.R2;
import com.ixriza.news.answer.api.ui.NumberFormatUtils;

public class QAOptionView extends RelativeLayout {

    @BindView(R2.id.pb_option)
    ProgressBar mPbOption;
    @BindView(R2.id.tv_num)
    TextView    mTvNum;
    @BindView(R2.id.tv_option)
    TextView    mTvOption;

    public QAOptionView(Context context) {
        this(context, null);
    }

    public QAOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QAOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating and binding in the constructor means the bound fields exist before any setter
        // runs.
        LayoutInflater.from(getContext()).inflate(R.layout.qa_item_option,
                                                  this,
                                                  true);
        ButterKnife.bind(this);
    }

    /**
     * GONE removes the label from layout, so the other children may shift; VISIBLE brings it back.
     */
    public void setProgressNumVisibility(boolean visible) {
        if (visible) {
            mTvNum.setVisibility(VISIBLE);
        } else {
            mTvNum.setVisibility(GONE);
        }
    }

    public void setOption(String option) {
        mTvOption.setText(option);
    }

    public void setProgressDrawable(Drawable drawable) {
        mPbOption.setProgressDrawable(drawable);
    }

    /**
     * 要保证setMax在setProgress之前，否则进度会被截断到旧的最大值
     */
    public void setProgress(int progress) {
        if (progress > mPbOption.getMax()) {
            progress = mPbOption.getMax();
        }

        // The label shows the clamped value: with max 1000, setProgress(1500) fills the bar and
        // shows "1,000".
        mTvNum.setText(NumberFormatUtils.formatWithCommas((long) progress));
        mPbOption.setProgress(progress);
    }

    public void setOptionTextColor(int colorResId) {
        // The argument is a colour resource id and is resolved here, not a colour value.
        mTvOption.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setMax(int max) {
        // The count label is not refreshed here.
        mPbOption.setMax(max);
    }

    public int getProgress() {
        return mPbOption.getProgress();
    }

    public int getMax() {
        return mPbOption.getMax();
    }

    public String getOption() {
        return mTvOption.getText()
                        .toString();
    }


    public Drawable getProgressDrawable() {
        return mPbOption.getProgressDrawable();
    }
}
