/*
 * Header strip of the user guide that shows relive hearts and the coin total and turns its back
 * and share icons into actions. Each of the three constructors inflates the header layout into
 * this view and binds the child views. Callers then set the invite code that share uses and the
 * listener that back calls, and call showCoin to refresh the total.
 */
package com.ixriza.news.answer.business.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.ui.NumberFormatUtils;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.base.component.uimode.view.UIModeConstraintLayout;

/**
 * 用户指南 页面Header
 */
public class QAGuideHeader extends UIModeConstraintLayout {
    /**
     * Bound fields are package-private so the binding class, and the activity in this package, can
     * assign or read them directly.
     */
    @BindView(R.id.iv_relive)
    LottieAnimationView mIvReliveHeart;
    @BindView(R.id.iv_relive_copy)
    AppCompatImageView mIvReliveCopyHeart;
    @BindView(R.id.iv_coin)
    AppCompatImageView mIvTotalCoin;
    @BindView(R.id.iv_back)
    AppCompatImageView mIvBack;
    @BindView(R.id.iv_share)
    AppCompatImageView mIvShare;
    @BindView(R.id.tv_relive_num)
    AppCompatTextView mTvReliveNum;
    @BindView(R.id.tv_coin_num)
    AppCompatTextView mTvCoinNum;//金币个数

    public QAGuideHeader(Context context) {
        super(context);
        initView();
    }

    public QAGuideHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QAGuideHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.qa_guide_header, this, true);
        ButterKnife.bind(this);
        // Starts with the gray heart; the activity swaps in the colored one when relive hearts are
        // above zero.
        mIvReliveCopyHeart.setImageResource(R.drawable.header_relive_gray_heart);
    }

    public final void showCoin(int coinNum, boolean animate) {
        mTvCoinNum.setText(NumberFormatUtils.formatWithCommas(coinNum));
        if (!animate) {
            return;
        }
        // Flips the coin icon about its vertical axis, from 0 to 180 degrees and back to 0, over
        // 1000 ms; with animate false only the text changes.
        ObjectAnimator coinAnimator = ObjectAnimator.ofFloat(mIvTotalCoin, "rotationY", 0, 180, 0);
        coinAnimator.setDuration(1000);
        coinAnimator.start();
    }

    public void setIvBackIcon(int iconResId) {
        mIvBack.setImageResource(iconResId);
    }

    @OnClick(R.id.iv_share)
    public void share() {
        ShareInfo shareInfo = new ShareInfo();
        // The share dialog carries whatever setInviteCode last stored, or null if it was never
        // called.
        shareInfo.inviteCode = inviteCode;
        ShareManager.Holder.getInstance();
        ShareManager.showDialog(getContext(), shareInfo, null);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        if (backListener != null) {
            backListener.onBack();
        }
    }

    private OnBackClickListener backListener;
    private String inviteCode;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backListener = listener;
    }

    interface OnBackClickListener {
        void onBack();
    }
}
