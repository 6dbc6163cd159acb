/*
 * Large-image template. It supplies the large layout and configures the cover's info text size,
 * margin, play icon and ratio right after super(context), so coverImage must already be set when
 * that constructor returns.
 */
package com.ixriza.news.news.board.itemview.template;

import android.content.Context;

import com.ixriza.news.R;

/**
 * <p>大模版
 * 图片模式
 */
public final class LargeTemplateView extends ContentTemplateView {

    public LargeTemplateView(Context context) {
        super(context);
        coverImage.getViewInfoAttacher().setTextSize(11);
        coverImage.getViewInfoAttacher().setMargin(5);
        coverImage.setCenterIconResId(R.drawable.content_video_play);
        coverImage.setRatioSize(750);
    }

    @Override
    protected final int getTemplate() {
        return R.layout.board_content_template_large;
    }
}
