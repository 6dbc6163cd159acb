package com.ixriza.news.answer.business.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.business.guide.begining.QAGuideQuestionFragment;
import com.ixriza.news.answer.business.guide.question.QAGuidePrepareFragment;
import com.ixriza.news.answer.business.guide.result.QAGuideResultFragment;
import com.ixriza.news.answer.business.image.AnswerLogo;
import com.ixriza.news.answer.business.image.IconLoader;
import com.ixriza.news.answer.widget.dialog.QAGiveUpRewardDialog;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.http.ugc.UgcRequest;
import com.ixriza.news.base.api.stats.ReportingActivity;

/**
 * 问答用户指南页面
 * 切换Fragment 做引导
 */
public class QAUserGuideActivity
        extends ReportingActivity
        implements QAGuideHeader.OnBackClickListener, GuideCallbacks.GuideStepListener, GuideCallbacks.CoinListener {
    private GuidePresenter presenter2;
    private QAGuidePrepareFragment prepareFragment;//准备
    private QAGuideQuestionFragment questionFragment;//问题
    private QAGuideResultFragment resultFragment;//结果
    private Fragment currentFragment;//当前界面

    /**
     * A null activity is ignored. The extra keys must match the ones read in onCreate.
     */
    public static void start(Activity context, String inviteCode, int goldCoinNum, int reliveHeartNum) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QAUserGuideActivity.class);
        intent.putExtra("invite_code", inviteCode);//邀请码
        intent.putExtra("relive_num", reliveHeartNum);
        intent.putExtra("gold_coin_num", goldCoinNum);
        context.startActivity(intent);
    }

    @BindView(R.id.qa_header)
    QAGuideHeader mHeader;
    @BindView(R.id.ll_user_guide_bg)
    LinearLayout mUserGuideBg;

    private String inviteCode;

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qa_user_guide_activity;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected boolean needsStatusBarPlaceholder() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is added only on KitKat.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Views must be bound before the background and header are used below.
        ButterKnife.bind(this);
        IconLoader.setIcon(mUserGuideBg, AnswerLogo.HOMEPAGE_IMAGE);
        inviteCode = getIntent().getStringExtra("invite_code");//邀请码
        mHeader.setInviteCode(inviteCode);
        int reliveHeartNum = getIntent().getIntExtra("relive_num", 0);
        mHeader.mTvReliveNum.setText(String.valueOf(reliveHeartNum));
        // Coloured heart when any relives remain; gray at zero or when the extra is missing, since
        // it defaults to 0.
        if (reliveHeartNum > 0) {
            mHeader.mIvReliveCopyHeart.setImageResource(R.drawable.header_relive_heart);
        } else {
            mHeader.mIvReliveCopyHeart.setImageResource(R.drawable.header_relive_gray_heart);
        }
        // The first coin count is shown without the flip; updateCoin animates later changes.
        mHeader.showCoin(getIntent().getIntExtra("gold_coin_num", 0), false);
        presenter2 = new GuidePresenterImpl(this, this);
        prepareFragment = new QAGuidePrepareFragment();
        questionFragment = new QAGuideQuestionFragment();
        resultFragment = new QAGuideResultFragment();

        // The fragments need the presenter before start() below shows the first step.
        prepareFragment.guidePresenter = presenter2;
        questionFragment.guidePresenter = presenter2;
        resultFragment.guidePresenter = presenter2;
        // 通知服务端已进入新手引导
        RequestBuilder request = UgcRequest.create(String.class);
        request.baseUrl = ApiDomain.NewsApi.getCurrentDomain();
        request.path = "answer/enteredNewUserGuide";
        request.post((SimpleCallback) null);

        // start() shows the prepare step through showPrepare.
        presenter2.start();
        mHeader.setOnBackClickListener(this);
    }

    public final void showPrepare() {
        switchFragment(prepareFragment, null);
        currentFragment = prepareFragment;
    }

    public final void showQuestion() {
        switchFragment(questionFragment, prepareFragment);
        currentFragment = questionFragment;
    }

    public final void showResult(boolean correct, int coinNum) {
        // The result fields are set before the switch, so the fragment has them when shown.
        resultFragment.webUrl = inviteCode;
        resultFragment.answerCorrect = correct;
        resultFragment.coinCount = coinNum;
        switchFragment(resultFragment, questionFragment);
        currentFragment = resultFragment;
    }

    public final void updateCoin(int coinNum) {
        mHeader.showCoin(coinNum, true);
    }

    /**
     * Fragments are hidden, not removed, so each keeps its state; each is added only the first
     * time. commitAllowingStateLoss lets the switch go through after state has been saved, at the
     * cost of losing it if the activity is recreated.
     */
    private void switchFragment(Fragment to, Fragment from) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != null) {
            if (from.isAdded()) {
                transaction.hide(from);
            }
        }
        if (to != null) {
            if (!to.isAdded()) {
                transaction.add(R.id.fl_content, to);
            }
            transaction.show(to);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The header back icon behaves exactly like the system back key.
     */
    @Override
    public void onBack() {
        showInviteSuccess();
    }

    /**
     * 准备或答题阶段返回时弹出放弃奖励弹窗，其他阶段直接关闭页面
     */
    @Override
    public void onBackPressed() {
        showInviteSuccess();
    }

    private void showInviteSuccess() {
        // If show() throws, the error is only logged, and that back press then does nothing.
        if (currentFragment == questionFragment || currentFragment == prepareFragment) {
            QAGiveUpRewardDialog giveUpRewardDialog = new QAGiveUpRewardDialog();
            FragmentManager fm = getSupportFragmentManager();
            try {
                giveUpRewardDialog.show(fm, "QAGiveUpRewardDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    /**
     * 返回当前界面的名称
     * Reported name of current page.
     */
    @Override
    public String getPageName() {
        return "answerGuide";
    }
}
