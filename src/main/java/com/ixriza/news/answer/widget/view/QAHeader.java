/*
 * Header bar of the answer screen: it inflates its layout into itself, binds the child views
 * through ButterKnife and handles the back and share buttons. The owner sets the online count and
 * the invite code from outside. The relive and coin views are public, so callers can update them
 * directly. share uses whatever invite code was set last.
 */
package com.ixriza.news.answer.widget.view;

import android.app.Activity;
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
import com.ixriza.news.answer.R2;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.base.component.uimode.view.UIModeConstraintLayout;

public class QAHeader extends UIModeConstraintLayout {

    /**
     * The generated binding class assigns these fields directly, so they cannot be private.
     */
    @BindView(R2.id.iv_relive)
    public LottieAnimationView mIvReliveHeart;
    @BindView(R2.id.iv_relive_copy)
    public AppCompatImageView  mIvReliveCopyHeart;
    @BindView(R2.id.iv_coin)
    public AppCompatImageView  mIvTotalCoin;

    @BindView(R2.id.iv_back)
    AppCompatImageView mIvBack;
    @BindView(R2.id.iv_share)
    AppCompatImageView mIvShare;
    @BindView(R2.id.tv_relive_num)
    public AppCompatTextView  mTvReliveNum;
    @BindView(R2.id.tv_coin_num)
    public AppCompatTextView  mTvCoinNum;
    @BindView(R2.id.tv_online_num)
    AppCompatTextView mTvOnlineNum;

    private String inviteCode;

    public QAHeader(Context context) {
        super(context);
        initView();
    }

    public QAHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QAHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot true places the layout's children under this view, where ButterKnife.bind
        // then looks them up.
        LayoutInflater.from(getContext()).inflate(R.layout.qa_header,
                                                  this,
                                                  true);
        ButterKnife.bind(this);
        // The copy heart gets its gray image at creation; nothing here sets an image on the
        // animated heart.
        mIvReliveCopyHeart.setImageResource(R.drawable.header_relive_gray_heart);
    }

    public void setTvOnlineNum(int onlineNum) {
        String content = getContext().getString(R.string.answer_activity_current_people_tile);
        // The format string receives the label and the count as arguments, in that order.
        String message = getContext().getString(R.string.qa_online_num, content, onlineNum);
        mTvOnlineNum.setText(message);
    }

    @OnClick(R2.id.iv_share)
    public void share() {
        ShareInfo shareInfo = new ShareInfo();
        // The invite code stays null until setInviteCode is called and is passed on unchanged.
        shareInfo.inviteCode = inviteCode;
        ShareManager.Holder.getInstance();
        ShareManager.showDialog(getContext(), shareInfo, null);
    }

    @OnClick(R2.id.iv_back)
    public void back() {
        // A context that only wraps an Activity fails this check, so the tap then does nothing.
        if (getContext() instanceof Activity) {
            ((Activity)getContext()).finish();
        }
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
