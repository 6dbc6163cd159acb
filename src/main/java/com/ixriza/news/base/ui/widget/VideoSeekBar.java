/*
 * A seek bar that, before each draw, fits its layered progress drawable into a vertically centered
 * band of fixed height. It also claims the touch gesture from its parent as soon as it is pressed.
 * The band height comes from setMaxProgressBarHeight, or from the minimum height when no positive
 * value was set.
 */
package com.ixriza.news.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VideoSeekBar extends AppCompatSeekBar {
    /**
     * -1 means unset; draw then falls back to the minimum height.
     */
    int maxBarHeight = -1;

    public VideoSeekBar(Context context) {
        super(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxProgressBarHeight(int height) {
        this.maxBarHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable trackDrawable = getProgressDrawable();
        // Only a LayerDrawable with a layer whose id is android.R.id.progress gets resized; any
        // other drawable is drawn unchanged.
        if(trackDrawable != null && trackDrawable instanceof  LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable)trackDrawable;
            Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            // The fallback is written back into the field, so a positive minimum height is reused
            // on later draws. A zero one is looked up again each time.
            maxBarHeight = maxBarHeight <= 0 ? getMinimumHeight() : maxBarHeight;
            if(progressDrawable != null) {
                // At a measured height of 48 and a band of 4, the top is (48 - 4) / 2 = 22 and the
                // bottom is 26. The width leaves out both paddings.
                layerDrawable.setBounds(0, (getMeasuredHeight() - maxBarHeight) / 2, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), (getMeasuredHeight() - maxBarHeight) / 2 + maxBarHeight);
                progressDrawable.setBounds(0, (getMeasuredHeight() - maxBarHeight) / 2, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), (getMeasuredHeight() - maxBarHeight) / 2 + maxBarHeight);
            }
        }
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Blocking the parent from the press onward keeps a scrolling container from
                // taking over a drag along the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(event);
    }
}
