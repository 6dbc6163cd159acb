package com.ixriza.news.news.board.itemview.card.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;
import com.ixriza.news.news.NewsNavigator;

public class AdIxrizaView extends AdCardView {
    @BindView(R.id.tv_media)
    UIModeTextView mTvLabel;
    @BindView(R.id.iv_image_content)
    MeasureDraweeView mIvImageContent;
    @BindView(R.id.iv_icon)
    UIModeDraweeView mIvIcon;
    @BindView(R.id.tv_download)
    UIModeTextView mTvDownload;
    @BindView(R.id.view_ad_cover_mask)
    View mViewCoverMask;
    @BindView(R.id.layout_container)
    AutoFitRatioLayout mAutoFitRatioLayout;

    public AdIxrizaView(Context context) {
        this(context, (byte) 0);
    }

    private AdIxrizaView(Context context, byte ignored) {
        super(context, (byte) 0);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        ButterKnife.bind(this);

        // Same 750:380 ratio, about 1.97 to 1, as the other full-width ad cards. The icon is
        // stretched to fit.
        mAutoFitRatioLayout.setRatio(750, 380);
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public View getMediaView() {
        return mIvImageContent;
    }

    @Override
    public void setAdLabel(String text) {
        if( mTvLabel != null ) {
            mTvLabel.setText(text == null ? "" : text);
        }
    }

    @Override
    public void setAdDesc(String text) {
        // Never shows the icon beside the title. A null description becomes empty.
        setTitle(false,text == null ? "" : text);
    }

    @Override
    public void setAdIcon(String url) {
        NewsNavigator.loadMeasuredImage(mIvIcon, url);
    }

    @Override
    public void setAdButton(String text) {
        // Null or empty text falls back to the default download label.
        mTvDownload.setText(TextUtils.isEmpty(text) ? getResources().getString(R.string.news_ad_download_button) : text);
    }

    @Override
    public View getDispatchView() {
        return mTvDownload;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean isReverse = SkinManager.Holder.INSTANCE.isReverse;
        // Read on every attach, so a skin change shows after reattach. The mask keeps its space
        // when hidden.
        if (!isReverse) {
            mViewCoverMask.setVisibility(View.VISIBLE);
        } else {
            mViewCoverMask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_ad_ixriza;
    }
}
