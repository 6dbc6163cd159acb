/*
 * Small-image template using the thumb layout. Right after super(context) it sets smaller info
 * text and margin, a play icon sized to 32 dp, and center-crop scaling so the thumbnail fills its
 * box.
 */
package com.ixriza.news.news.board.itemview.template;

import android.content.Context;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.R;

/**
 * <p>Thumb模版
 * 小图模式
 */
public final class ThumbTemplateView extends ContentTemplateView {

    public ThumbTemplateView(Context context) {
        super(context);
        coverImage.getViewInfoAttacher().setTextSize(9);
        coverImage.getViewInfoAttacher().setMargin(3);
        // dp2px converts 32 dp to device pixels, so the icon keeps the same physical size across
        // screen densities; the value is used for both width and height.
        int centerIconSize = DeviceUtils.dp2px(context, 32.0F);
        coverImage.setCenterIconWithSize(R.drawable.content_video_play, centerIconSize, centerIconSize);
        coverImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    @Override
    protected final int getTemplate() {
        return R.layout.board_content_template_thumb;
    }
}
