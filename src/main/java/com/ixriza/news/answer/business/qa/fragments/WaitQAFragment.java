/*
 * Waiting page shown before the game. startPageSession creates the timer and styles the time text
 * and logo, and start counts down with WaitQAFragment$1 showing the time left. The rule and invite
 * buttons open the rule page or the share dialog, and stopCountDown, called from onDestroyView
 * after the base unbind, halts the timer and clears listener.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.answer.api.ui.callback.CountDownCallback;
import com.ixriza.news.answer.api.ui.callback.CountDownListener;
import com.ixriza.news.answer.api.ui.callback.CountDownTimer;
import com.ixriza.news.answer.business.image.AnswerLogo;
import com.ixriza.news.answer.business.image.IconLoader;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.answer.web.RuleWebViewActivity;

public class WaitQAFragment extends BaseQAFragment implements CountDownCallback {
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;

    public CountDownTimer timer;
    /**
     * Passed as the invite code to the share dialog when the invite button is clicked.
     */
    public String inviteCode;

    public CountDownListener listener;

    public static WaitQAFragment newInstance() {
        WaitQAFragment fragment = new WaitQAFragment();
        return fragment;
    }

    @Override
    protected final void startPageSession() {
        timer = new CountDownTimer();
        // mTvTime is already bound here, because the base class binds views before it calls
        // startPageSession.
        mTvTime.setTypeface(Typeface.DEFAULT);
        IconLoader.setIcon(mIvLogo, AnswerLogo.HOMEPAGE_ICON);
        if (getContext() != null) {
            int color = ContextCompat.getColor(getContext(), R.color.qa_wait_time_shadow);
            // The shadow offset is 4 dp in pixels (density 3 gives 12), so the shadow shifts right
            // only, with radius 1.
            int offset = Math.round(4f * getResources().getDisplayMetrics().density);
            mTvTime.setShadowLayer(1f, offset, 0f, color);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCountDown();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.qa_fragment_wait;
    }

    /**
     * Counts down the given seconds; WaitQAFragment$1 passes each event to listener and updates the view.
     */
    public final void start(int seconds) {
        // timer exists only after startPageSession, so start must follow view creation.
        timer.start(seconds, new WaitQAFragment$1(this));
    }

    @Override
    public final void stopCountDown() {
        if (timer != null) {
            timer.stopCountDown();
        }
        this.listener = null;
    }

    @OnClick({R.id.tv_rule, R.id.btn_invite})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the view id decides the action; any other id does
        // nothing.
        if (view.getId() == R.id.tv_rule) {
            Intent intent = new Intent(getContext(), RuleWebViewActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_invite) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.inviteCode = inviteCode;
            ShareManager.Holder.getInstance();
            ShareManager.showDialog(getContext(), shareInfo, null);
        }
    }

    @Override
    protected final String getPageName() { return null; }
}
