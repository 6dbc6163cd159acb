/*
 * Shows the end-of-game result. startPageSession bolds the tip and result texts, and
 * buildResultText fills a result string with the winner count and coins and colours the coin
 * figure. The share button opens the share dialog with shareContent, isWinner and coins.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.answer.business.main.MainUtils;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.base.component.view.MeasureDraweeView;

public class ResultQAFragment extends BaseQAFragment {

    @BindView(R.id.tv_tip)
    public AppCompatTextView mTvTip;
    @BindView(R.id.tv_result)
    public AppCompatTextView mTvResult;
    @BindView(R.id.iv_chest)
    public MeasureDraweeView mIvChest;

    /**
     * isWinner, coins and shareContent are set from outside and read by buildResultText and the
     * share click.
     */
    public boolean isWinner;
    public long coins;
    public String shareContent;

    public static ResultQAFragment newInstance() {
        ResultQAFragment fragment = new ResultQAFragment();
        return fragment;
    }

    @Override
    protected final void startPageSession() {
        MainUtils.makeTextBold(mTvResult);
        MainUtils.makeTextBold(mTvTip);
    }

    public final SpannableString buildResultText(int textResId, int winnersCount) {
        // "${1}" becomes the winner count and "${2}" the coins; String.replace replaces every
        // occurrence of each.
        String result = getResources().getString(textResId)
                .replace("${1}", String.valueOf(winnersCount))
                .replace("${2}", String.valueOf(coins));
        SpannableString s = new SpannableString(result);
        // Without a context the text is returned uncoloured.
        if (getContext() != null) {
            int color = ContextCompat.getColor(getContext(), R.color.qa_final_gain_coins);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // the coin amount starts at a fixed offset after the winner count
            int startIndex = String.valueOf(winnersCount).length() + 26;
            // Example: 120 winners and 50 coins give a span from 29 to 31, two characters wide.
            int endIndex = String.valueOf(coins).length() + startIndex;
            s.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return s;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.qa_fragment_result;
    }

    @OnClick(R.id.tv_share_result)
    void onclick() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.inviteCode = shareContent;
        shareInfo.enabled = isWinner;
        // The cast keeps only the low 32 bits of coins, so values above Integer.MAX_VALUE wrap.
        shareInfo.count = (int)coins;
        ShareManager.Holder.getInstance();
        ShareManager.showDialog(getContext(), shareInfo, null);
    }

    @Override
    protected final String getPageName() { return null; }
}
