/*
 * A multi-image board card. getTemplate supplies the layout, and the constructor then gives the
 * inherited coverImage a 32dp centred play icon and centre-crop scaling.
 */
package com.ixriza.news.news.board.itemview.template;

import android.content.Context;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.R;

/**
 * <p>MultiThumb模版
 * 多图模式
 */
public final class MultiThumbTemplateView extends ContentTemplateView {

    public MultiThumbTemplateView(Context context) {
        // bindViews must have run during super(context), or coverImage is still null here.
        super(context);
        int centerIconSize = DeviceUtils.dp2px(context, 32.0F);
        coverImage.setCenterIconWithSize(R.drawable.content_video_play, centerIconSize, centerIconSize);
        // Centre-crop fills the cover area and cuts off the image edges rather than leaving empty
        // bands.
        coverImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    @Override
    protected final int getTemplate() {
        return R.layout.board_content_template_multi_thumb;
    }
}
