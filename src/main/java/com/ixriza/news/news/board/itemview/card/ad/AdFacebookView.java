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

import com.facebook.ads.MediaView;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.AutoFitRatioLayout;
import com.ixriza.news.news.NewsNavigator;

public class AdFacebookView extends AdCardView {
    @BindView(R.id.tv_media)
    UIModeTextView mTvLabel;
    @BindView(R.id.mvmediaview)
    MediaView mMvMediaView;
    @BindView(R.id.iv_icon)
    UIModeDraweeView mIvIcon;
    @BindView(R.id.tv_download)
    UIModeTextView mTvDownload;
    @BindView(R.id.bg)
    public UIModeLinearLayout mbg;
    @BindView(R.id.view_ad_cover_mask)
    View mViewCoverMask;
    @BindView(R.id.layout_ad_choice_container)
    LinearLayout mAdChoiceContainerLayout;
    @BindView(R.id.view_download_mask)
    View mViewDownloadMask;
    @BindView(R.id.layout_ad_event)
    AdEventLayout mAdEventLayout;
    @BindView(R.id.layout_container)
    AutoFitRatioLayout mAutoFitRatioLayout;
    public boolean mShowIcon;

    OnClickListener mDownloadClickListener;

    public AdFacebookView(Context context) {
        this(context, (byte) 0);
    }

    private AdFacebookView(Context context, byte ignored) {
        super(context, (byte) 0);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        // Every bound view is required, so the inflated content layout must contain all ids or
        // binding throws. The fields below are used right after binding.
        ButterKnife.bind(this);

        // Container ratio 750:380, about 1.97 to 1. The other full-width ad cards use the same
        // pair.
        mAutoFitRatioLayout.setRatio(750, 380);
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mViewDownloadMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own click runs first and the listener from setAdButtonClickListener
                // second. Swapping them changes which one sees the tap first.
                mTvDownload.performClick();
                if( mDownloadClickListener != null ) {
                    mDownloadClickListener.onClick(v);
                }
            }
        });
        // Routes a tap anywhere in the event layout through the download mask, so it behaves like
        // a button tap.
        mAdEventLayout.setAdEventClickListener(new AdEventLayout.OnAdEventClickListener() {
            @Override
            public void onAdClick() {
                mViewDownloadMask.performClick();
            }
        });
        // Only below API 24 does the media view get an explicit black background.
        if( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (mMvMediaView != null) {
                mMvMediaView.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public View getMediaView() {
        return mMvMediaView;
    }

    @Override
    public ViewGroup getMediaViewContainer() {
        // Returns the ad-choice layout, not the media view's parent.
        return mAdChoiceContainerLayout;
    }

    @Override
    public void setAdLabel(String text) {
        if( mTvLabel != null ) {
            mTvLabel.setText(text == null ? "" : text);
        }
    }

    @Override
    public void setAdDesc(String text) {
        // Reads mShowIcon at call time, so set it before the description. A null text becomes
        // empty.
        setTitle(mShowIcon, text == null ? "" : text);
    }

    @Override
    public void setAdIcon(String url) {
        NewsNavigator.loadMeasuredImage(mIvIcon, url);
    }

    @Override
    public void setAdButton(String text) {
        // Waits for layout so the button has its measured width. Each call adds one listener,
        // which removes itself after its first run.
        mTvDownload.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The mask must sit in a RelativeLayout, or this cast throws.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewDownloadMask.getLayoutParams();
                        lp.width = mTvDownload.getWidth();
                        int margin_edge_small = (int) getResources().getDimension(R.dimen.common_margin_edge_small);
                        lp.rightMargin = margin_edge_small;
                        mViewDownloadMask.setLayoutParams(lp);
                        mTvDownload.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // The text is set after the listener is added, so the next layout pass measures the new
        // width. Null or empty falls back to the default download label.
        mTvDownload.setText(TextUtils.isEmpty(text) ? getResources().getString(R.string.news_ad_download_button) : text);
    }

    @Override
    public void setAdButtonClickListener(OnClickListener l) {
        mDownloadClickListener = l;
    }

    @Override
    public View getDispatchView() {
        return mTvDownload;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read on every attach, so a skin change shows after the card is reattached. The mask
        // stays laid out when hidden.
        boolean isReverse = SkinManager.Holder.INSTANCE.isReverse;
        if (!isReverse) {
            mViewCoverMask.setVisibility(View.VISIBLE);
        } else {
            mViewCoverMask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_ad_facebook;
    }

    @Override
    public void setPlace(String place) {
        super.setPlace(place);
        // Null or empty places still reach the superclass but leave margins untouched.
        if( TextUtils.isEmpty(place) ) {
            return;
        }

        switch (place) {
            // Only this place gets 12 dp side margins. A later call with another place does not
            // reset them.
            case "contentDetailPage":
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mAutoFitRatioLayout.getLayoutParams();
                lp.leftMargin = DeviceUtils.dp2px(getContext(), 12.0F);
                lp.rightMargin = DeviceUtils.dp2px(getContext(), 12.0F);
                mAutoFitRatioLayout.setLayoutParams(lp);
                break;
            case "relatedVideo":
                break;
            default:
                break;
        }
    }
}
