/*
 * Draws an image and then paints a badge overlay, with icon, background and text, over it in the
 * same draw pass.
 */
package com.ixriza.news.base.ui.widget.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.view.badge.BadgeAttacher;

public class ImageInfoImageView extends UIModeDraweeView {

    /**
     * The overlay is bound to this view and is drawn after the image content in draw().
     */
    private BadgeAttacher overlay = new BadgeAttacher(this);

    public ImageInfoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        overlay.setTextColor(SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_3));

        overlay.setBackgroundResId(R.drawable.board_content_item_gallery_mask);
        overlay.setIconResId(R.drawable.board_content_item_gallery_icon);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The overlay is drawn after super.draw, so it lies above the image and everything else
        // the view paints.
        overlay.draw(canvas);
    }

    /**
     * Stores the caption on the overlay, where draw() picks it up when it paints the badge.
     */
    public void setText(String text){
        overlay.text = text;
    }
}
