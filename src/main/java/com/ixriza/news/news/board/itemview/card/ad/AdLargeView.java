/*
 * Renders an ad as a large-image card. setAdIcon loads the ad image into the main image view with
 * center crop, a placeholder and rounded corners, and setAdDesc sets the title. setAdButton sets
 * the trigger text, and getDispatchView returns the trigger as the view for dispatching clicks.
 * The ad label is not shown.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

public class AdLargeView extends AdCardView {

    @BindView(R.id.iv_image)
    BaseDraweeView mImageIv;

    @BindView(R.id.tv_title)
    UIModeTextView mTitleTv;

    @BindView(R.id.tv_trigger)
    UIModeTextView mTriggerTv;

    protected AdLargeView() {
        // Passes null to the single-argument AdCardView constructor.
        super(null);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        ButterKnife.bind(this);
        // Adds bottom padding of the thumb edge dimension. The other sides are set to zero,
        // replacing any earlier padding.
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.common_margin_edge_thumb));
    }

    @Override
    public View getMediaView() {
        return mImageIv;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_ad_large;
    }

    @Override
    public void setAdLabel(String text) {

    }

    @Override
    public void setAdDesc(String text) {
        mTitleTv.setText(text);
    }

    @Override
    public void setAdIcon(String url) {
        // The hierarchy is reconfigured on each call before the new image is set, so center crop,
        // the placeholder and 5-pixel corners apply to that load. Uri.parse throws on a null url.
        GenericDraweeHierarchy hierarchy = mImageIv.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setPlaceholderImage(R.drawable.board_content_item_image_bg);
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(5));

        mImageIv.setImageURIMeasure(Uri.parse(url));
    }

    @Override
    public void setAdButton(String text) {
        // Null or empty text keeps whatever the trigger already shows.
        if( TextUtils.isEmpty(text) ) {
            return;
        }
        mTriggerTv.setText(text);
    }

    @Override
    public View getDispatchView() {
        return mTriggerTv;
    }
}
