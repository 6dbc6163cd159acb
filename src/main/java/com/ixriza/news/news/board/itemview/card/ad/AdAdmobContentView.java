/*
 * Shows a native content ad as a feed card. bindViews binds the child views of
 * board_content_ad_admob_type_content through ButterKnife and registers the download text as the
 * call-to-action view of the NativeContentAdView, which getDispatchView hands out. The AdCardView
 * setters fill the label, description, icon and button text, replacing null or empty text with an
 * empty string or the default download string. A skin-dependent cover mask is updated on every
 * attach, and setPlace changes the icon size or the container margins for two named placements.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;
import com.ixriza.news.news.NewsNavigator;

public class AdAdmobContentView extends AdCardView {

    @BindView(R.id.native_content_ad)
    NativeContentAdView mNativeContentAdView;

    @BindView(R.id.bg)
    public UIModeLinearLayout mbg;

    @BindView(R.id.tv_content_label)
    UIModeTextView mLabel;

    @BindView(R.id.tv_media)
    UIModeTextView mTvLabel;
    @BindView(R.id.iv_icon)
    UIModeDraweeView mIvIcon;
    @BindView(R.id.tv_download)
    UIModeTextView mTvDownload;
    @BindView(R.id.view_ad_cover_mask)
    View mViewCoverMask;

    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.layout_container)
    AutoFitRatioLayout mAutoFitRatioLayout;
    /**
     * Passed to setTitle by setAdDesc; nothing in this class sets it, so a caller must set it
     * before the description arrives.
     */
    public boolean showFullDesc;
    View.OnClickListener adButtonClickListener;

    public AdAdmobContentView(Context context) {
        super(context);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        // ButterKnife finds the generated AdAdmobContentView_ViewBinding, which looks up every
        // @BindView id in this view's hierarchy and throws if one is absent, so the content layout
        // must already contain them all.
        ButterKnife.bind(this);
        // The container receives the fixed pair 750 and 380, so the media area keeps the same
        // proportions at any card width.
        mAutoFitRatioLayout.setRatio(750, 380);
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Registering the download text as the call-to-action asset lets the Google Mobile Ads SDK
        // treat taps on it as ad clicks.
        mNativeContentAdView.setCallToActionView(mTvDownload);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_ad_admob_type_content;
    }

    @Override
    public View getMediaView() {
        // Here the media view is the plain ImageView; the install-ad card returns its whole ad
        // view instead.
        return mIvContent;
    }

    @Override
    public void setAdLabel(String label) {
        // The field is null before binding and after the binding's unbind, so a late call does
        // nothing instead of throwing.
        if (mTvLabel != null) {
            mTvLabel.setText(label == null ? "" : label);
        }
    }

    @Override
    public void setAdDesc(String desc) {
        // A null description becomes an empty string, so setTitle never receives null.
        setTitle(showFullDesc, desc == null ? "" : desc);
    }

    @Override
    public void setAdIcon(String iconUrl) {
        NewsNavigator.loadMeasuredImage(mIvIcon, iconUrl);
    }

    @Override
    public void setAdButton(String text) {
        // Both null and "" fall back to the news_ad_download_button string, so the button is never
        // left blank.
        mTvDownload.setText(TextUtils.isEmpty(text) ? getResources().getString(R.string.news_ad_download_button) : text);
    }

    @Override
    public void setAdButtonClickListener(OnClickListener adButtonClickListener) {
        this.adButtonClickListener = adButtonClickListener;
    }

    @Override
    public View getDispatchView() {
        return mNativeContentAdView;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check runs on every attach, so the mask follows the current skin: VISIBLE for any
        // non-default skin and INVISIBLE, still taking its layout space, for the default one.
        if (!SkinManager.SkinManagerHolder.instance.defaultSkin) {
            mViewCoverMask.setVisibility(View.VISIBLE);
        } else {
            mViewCoverMask.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void setPlace(String place) {
        super.setPlace(place);
        // Null or empty place returns after the base class has stored it; any value other than the
        // two cases below changes nothing.
        if (TextUtils.isEmpty(place)) {
            return;
        }
        switch (place) {
            case "relatedVideo":
                // The cast needs the icon's parent to supply margin layout params, otherwise it
                // throws ClassCastException. These changes are never undone, so a view once set to
                // "relatedVideo" keeps the 30 dp icon afterwards.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mIvIcon.getLayoutParams();
                lp.width = DeviceUtils.dp2px(getContext(), 30);
                lp.height = DeviceUtils.dp2px(getContext(), 30);
                lp.bottomMargin = DeviceUtils.dp2px(getContext(), 4);
                mIvIcon.setLayoutParams(lp);
                mLabel.setBackgroundResource(R.drawable.shape_ad_label_bg);
                break;
            case "contentDetailPage":
                // Only the left and right margins of the ratio container change here, to 12 dp
                // each.
                ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) mAutoFitRatioLayout.getLayoutParams();
                lp1.leftMargin = DeviceUtils.dp2px(getContext(), 12);
                lp1.rightMargin = DeviceUtils.dp2px(getContext(), 12);
                mAutoFitRatioLayout.setLayoutParams(lp1);
                break;
        }
    }
}
