/*
 * Shows the outcome screen of the answer guide. When the page session starts, it makes the title
 * and tip bold, posts the awarded coin count to the answer/incrNewUserCoin endpoint, plays the
 * chest animation and picks the right-answer or wrong-answer texts. The caller sets webUrl,
 * coinCount, answerCorrect and guidePresenter on the public fields before the session starts,
 * because startPageSession reads them directly. When the post returns data, the coin count is
 * pushed to the guide presenter. Tapping the continue view opens the coin mall page and closes the
 * host activity.
 */
package com.ixriza.news.answer.business.guide.result;

import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.R2;
import com.ixriza.news.answer.business.guide.GuidePresenter;
import com.ixriza.news.answer.business.main.MainUtils;
import com.ixriza.news.answer.business.qa.fragments.BaseQAFragment;
import com.ixriza.news.answer.web.CoinMallWebViewActivity;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.http.ugc.UgcRequest;
import com.ixriza.news.base.component.view.MeasureDraweeView;

/**
 * 答题引导结果页面（开宝箱）
 */
public class QAGuideResultFragment extends BaseQAFragment {

    @BindView(R2.id.tv_tip)
    AppCompatTextView mTvTip;
    @BindView(R2.id.tv_result)
    AppCompatTextView mTvResult;
    @BindView(R2.id.iv_chest)
    MeasureDraweeView mIvChest;

    public String webUrl;

    /**
     * Coins awarded and shown in the tip. The default is 5 unless the caller overrides it before
     * the session starts.
     */
    public int coinCount = 5;

    public boolean answerCorrect;

    /**
     * Optional. When it is null the award request is still posted, but no coin update reaches the
     * guide presenter.
     */
    public GuidePresenter guidePresenter;

    @Override
    protected final int getLayoutResId() {
        return R.layout.qa_fragment_guide_result;
    }

    @Override
    protected final void startPageSession() {
        MainUtils.makeTextBold(mTvResult);
        MainUtils.makeTextBold(mTvTip);
        // 请求
        RequestBuilder request = UgcRequest.create(String.class);
        request.baseUrl = ApiDomain.NewsApi.getCurrentDomain();
        request.path = "answer/incrNewUserCoin";
        // The count is sent as a string, so coinCount 5 posts coinCount=5. The guide presenter is
        // updated only from onData.
        request.addParam("coinCount", String.valueOf(coinCount))
                .post(new ApiCallback<String>() {
                    @Override
                    public void onData(String result) {
                        super.onData(result);
                        if (guidePresenter != null) {
                            guidePresenter.updateCoin(coinCount);
                        }
                    }
                });

        AbstractDraweeController chestController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res:///" + R.drawable.qa_chest))
                .setAutoPlayAnimations(true)
                .build();
        mIvChest.setController(chestController);
        if (answerCorrect) {
            mTvResult.setText(R.string.answer_guide_right_title);
            // Both branches substitute the coin count for the ${1} placeholder, so with coinCount
            // 5 the tip shows the localized text with 5 in place of ${1}.
            String tip = getResources().getString(R.string.answer_guide_right_tooltip)
                    .replace("${1}", String.valueOf(coinCount));
            mTvTip.setText(tip);
        } else {
            mTvResult.setText(R.string.answer_guide_wrong_title);
            String tip = getResources().getString(R.string.answer_guide_wrong_tooltip)
                    .replace("${1}", String.valueOf(coinCount));
            mTvTip.setText(tip);
        }
    }

    @OnClick
    public void goToQa() {
        // getActivity() is null once the fragment is detached, and the check avoids starting the
        // web page or finishing without a host.
        if (getActivity() != null) {
            CoinMallWebViewActivity.start(getActivity(), webUrl);
            // Finishing the host activity removes the guide from the back stack, so pressing back
            // in the mall does not return here.
            getActivity().finish();
        }
    }

    @Override
    protected final String getPageName() {
        return null;
    }
}
