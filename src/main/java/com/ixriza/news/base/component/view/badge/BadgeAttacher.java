/*
 * Paints a small text badge into the bottom-right corner of an anchor view, with an optional
 * background drawable and an optional icon beside the text. The owner view calls draw from its own
 * draw and sets the public text field directly. Margin and text size are given in dp and sp and
 * converted to pixels in the constructor and the setters. In the layout editor the constructor
 * stops after storing the anchor.
 */
package com.ixriza.news.base.component.view.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.base.R;

public final class BadgeAttacher {

    private View anchorView;
    private Paint textPaint;
    /**
     * Raw pixels, not converted; added on both sides of the text.
     */
    private int horizontalPadding = 7;
    private Drawable backgroundDrawable;
    private Drawable iconDrawable;
    public String text;
    private int iconGapPx;
    private int textSizePx;
    private int marginPx;

    public BadgeAttacher(View view) {
        this.anchorView = view;
        // Skip setup in the layout editor.
        if (this.anchorView.isInEditMode()) {
            return;
        }
        Context appContext = this.anchorView.getContext();
        // Defaults are a 5dp margin and 11sp text; setMargin and setTextSize override them.
        marginPx = DeviceUtils.dp2px(appContext, 5.0F);
        iconGapPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, appContext.getResources().getDisplayMetrics());
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, appContext.getResources().getDisplayMetrics());
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_3));
    }

    public final void draw(Canvas canvas) {
        // Null or empty text draws nothing, not even the icon.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Text width plus padding. A background can only widen the box, and its intrinsic height
        // replaces the text height. For example, text 30px wide gives 44; with a 60x24 background
        // the box is 60x24.
        int backgroundWidth = (int) textPaint.measureText(text) + horizontalPadding * 2;
        int backgroundHeight = (int) (textPaint.descent() - textPaint.ascent());
        if (backgroundDrawable != null) {
            backgroundWidth = Math.max(backgroundWidth, backgroundDrawable.getIntrinsicWidth());
            backgroundHeight = backgroundDrawable.getIntrinsicHeight();
            backgroundDrawable.setBounds(0, 0, backgroundWidth, backgroundHeight);
        }

        // The anchor's measured size minus the margin gives the box's bottom-right corner. An
        // anchor of 300x200 with a 15px margin puts that corner at (285,185), so a 60x24 box
        // starts at (225,161).
        int translateX = anchorView.getMeasuredWidth() - marginPx;
        int translateY = anchorView.getMeasuredHeight() - marginPx;

        canvas.save();
        canvas.translate(translateX - backgroundWidth, translateY - backgroundHeight);
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }

        float textWidth = textPaint.measureText(text);
        if (iconDrawable != null) {
            // With an icon, the text starts iconGapPx to the right of the box center, leaving the
            // left half for the icon.
            float textX = backgroundWidth / 2 + iconGapPx;
            // Baseline that centers the glyphs vertically: mid-height minus half of
            // ascent+descent.
            float textY = backgroundHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(text, textX, textY, textPaint);
        } else {
            float textX = backgroundWidth / 2 - textWidth / 2;
            float textY = backgroundHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(text, textX, textY, textPaint);
        }
        canvas.restore();

        if (iconDrawable != null) {
            // Drawn after restore, in anchor coordinates, with its right edge at the box center
            // and centered vertically. In the example above, the center x is 255, so a 16px icon
            // starts at 239.
            int iconLeft = translateX - backgroundWidth / 2 - iconDrawable.getIntrinsicWidth();
            int iconTop = translateY - backgroundHeight / 2 - iconDrawable.getIntrinsicHeight() / 2;
            canvas.save();
            canvas.translate(iconLeft, iconTop);
            iconDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * An id of zero or less clears the icon, so text is centered again.
     */
    public final void setIconResId(int resId) {
        if (resId <= 0) {
            iconDrawable = null;
            return;
        }
        iconDrawable = SkinResources.SkinResourcesHolder.instance.getDrawable(resId);
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
    }

    public final void setBackgroundResId(int resId) {
        if (anchorView == null) {
            return;
        }
        // Bounds set here are replaced on each draw by the computed box size.
        backgroundDrawable = SkinResources.SkinResourcesHolder.instance.getDrawable(resId);
        if (backgroundDrawable != null) {
            int intrinsicWidth = backgroundDrawable.getIntrinsicWidth();
            int intrinsicHeight = backgroundDrawable.getIntrinsicHeight();
            backgroundDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        }
    }

    public final void setMargin(int margin) {
        // The margin is given in dp.
        this.marginPx = DeviceUtils.dp2px(anchorView.getContext(), margin);
    }

    public final void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public final void setTextSize(int textSize) {
        // The text size is given in sp.
        this.textSizePx = DeviceUtils.sp2px(anchorView.getContext(), textSize);
        textPaint.setTextSize(textSizePx);
    }

}
