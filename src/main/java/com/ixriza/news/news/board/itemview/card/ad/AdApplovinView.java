/*
 * Shows a native ad card whose media goes into an ApplovinMediaView. bindViews binds
 * board_content_ad_applovin through ButterKnife, fixes the container proportions and links its
 * click paths in a chain: a tap reported by AdEventLayout clicks the download mask, and the mask
 * clicks the download text and then calls the ad button listener. setAdButton sets the button text
 * and, after the next layout, sizes the mask to the button. The other setters fill label,
 * description and icon with null-safe defaults. The cover mask follows the skin on each attach,
 * and setPlace adapts the icon or container margins for two placements.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;
import com.ixriza.news.news.ad.applovin.ApplovinMediaView;
import com.ixriza.news.news.NewsNavigator;

public class AdApplovinView extends AdCardView {


    @BindView(R.id.iv_icon)
    UIModeDraweeView mIvIcon;//icon
    @BindView(R.id.tv_media)
    UIModeTextView mTvMedia;
    @BindView(R.id.tv_content_label)
    UIModeTextView mTvLabel;

    @BindView(R.id.mvmediaview)
    ApplovinMediaView mMvmediaview;

    /**
     * Its click callback forwards to mViewDownloadMask, which makes the mask the single entry
     * point for ad clicks.
     */
    @BindView(R.id.layout_ad_event)
    AdEventLayout mLayoutAdEvent;
    @BindView(R.id.view_ad_cover_mask)
    View mViewAdCoverMask;
    @BindView(R.id.layout_ad_choice_container)
    LinearLayout mLayoutAdChoiceContainer;
    @BindView(R.id.layout_container)
    AutoFitRatioLayout mLayoutContainer;
    @BindView(R.id.tv_download)
    UIModeTextView mTvDownload;
    /**
     * A view over the download button that catches its taps; setAdButton gives it the button's
     * width.
     */
    @BindView(R.id.view_download_mask)
    View mViewDownloadMask;
    @BindView(R.id.bg)
    public UIModeLinearLayout mbg;
    /**
     * Called by the mask's click handler after mTvDownload.performClick, and only when it is not
     * null.
     */
    private View.OnClickListener adButtonClickListener;
    public boolean showFullDesc;

    public AdApplovinView(Context context) {
        super(context);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        // ButterKnife throws if any @BindView id is absent from the inflated layout, so every view
        // used below is non-null once this returns.
        ButterKnife.bind(this);

        mLayoutContainer.setRatio(750, 380);
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);


        // Clicks on the mask are forwarded to the download button and the ad button listener
        mViewDownloadMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download text's own click handling runs first, then the listener receives
                // the mask view itself, not mTvDownload.
                mTvDownload.performClick();
                if (adButtonClickListener != null) {
                    adButtonClickListener.onClick(view);
                }
            }
        });

        mLayoutAdEvent.setAdEventClickListener(new AdEventLayout.OnAdEventClickListener() {
            @Override
            public void onAdClick() {
                // Goes through the mask rather than the listener directly, so an ad event click
                // also triggers mTvDownload's click.
                mViewDownloadMask.performClick();
            }
        });

        // Only below API 24 does the media view get a black background; on newer versions its
        // background is left as the layout defines it.
        if (Build.VERSION.SDK_INT < 24) {
            // Black background for the media view below API 24
            if (mMvmediaview != null) {
                mMvmediaview.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }
    }


    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_ad_applovin;
    }


    /**
     * Only delegates to ViewGroup, so adding children behaves exactly as in the parent class.
     */
    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    public View getMediaView() {
        // The ApplovinMediaView is the media target for this card.
        return mMvmediaview;
    }

    @Override
    public void setAdLabel(String label) {
        // Unlike the other ad cards, the label goes into mTvMedia, while mTvLabel is the view
        // setPlace restyles.
        if (mTvMedia != null) {
            mTvMedia.setText(label == null ? "" : label);
        }
    }

    @Override
    public void setAdDesc(String desc) {
        // setTitle always receives a non-null string.
        setTitle(showFullDesc, desc == null ? "" : desc);
    }

    @Override
    public void setAdIcon(String iconUrl) {
        NewsNavigator.loadMeasuredImage(mIvIcon, iconUrl);
    }

    @Override
    public void setAdButton(String text) {
        // The listener is registered before setText, so it sees the layout pass that the new text
        // triggers and measures the button at its final width.
        mTvDownload.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast requires the mask's parent to be a RelativeLayout; any other parent
                // throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewDownloadMask.getLayoutParams();
                // The mask takes the button's measured width: if the button lays out at 240 px,
                // the mask becomes 240 px wide, with the common_margin_edge_small dimension as its
                // right margin.
                layoutParams.width = mTvDownload.getWidth();
                layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.common_margin_edge_small);
                mViewDownloadMask.setLayoutParams(layoutParams);
                // The listener removes itself after its first run, so each setAdButton call
                // resizes the mask once rather than on every later layout.
                mTvDownload.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // null or "" falls back to the news_ad_download_button string.
        mTvDownload.setText(TextUtils.isEmpty(text) ? getResources().getString(R.string.news_ad_download_button) : text);


    }

    @Override
    public View getDispatchView() {
        // Here the download text, not a containing ad view, is the view handed out for dispatch.
        return mTvDownload;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked on each attach: the mask is VISIBLE under a non-default skin and INVISIBLE,
        // still taking its space, under the default one.
        if (!SkinManager.SkinManagerHolder.instance.defaultSkin) {
            mViewAdCoverMask.setVisibility(View.VISIBLE);
        } else {
            mViewAdCoverMask.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setAdButtonClickListener(OnClickListener adButtonClickListener) {
        this.adButtonClickListener = adButtonClickListener;
    }

    @Override
    public void setPlace(String place) {
        super.setPlace(place);
        // After the base class stores the place, null, empty or unknown values change nothing.
        if(TextUtils.isEmpty(place)){
            return;
        }
        switch(place){
            case "relatedVideo":
                // The cast needs MarginLayoutParams from the icon's parent. The 30 dp size, 4 dp
                // bottom margin and label background stay in place after later calls.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mIvIcon.getLayoutParams();
                lp.width = DeviceUtils.dp2px(getContext(),30);
                lp.height = DeviceUtils.dp2px(getContext(),30);
                lp.bottomMargin = DeviceUtils.dp2px(getContext(),4);
                mIvIcon.setLayoutParams(lp);
                mTvLabel.setBackgroundResource(R.drawable.shape_ad_label_bg);
                break;
            case "contentDetailPage":
                // Only the ratio container's horizontal margins change, to 12 dp on each side.
                ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) mLayoutContainer.getLayoutParams();
                lp1.leftMargin = DeviceUtils.dp2px(getContext(),12);
                lp1.rightMargin = DeviceUtils.dp2px(getContext(),12);
                mLayoutContainer.setLayoutParams(lp1);
                break;
        }
    }
}
