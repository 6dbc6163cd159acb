/*
 * Draws progress as a white ring. setMax and setProgress only store the value and invalidate, and
 * onDraw turns progress/max into a sweep angle that starts at the top (-90 degrees) and runs
 * clockwise.
 */
package com.ixriza.news.base.ui.widget.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max.
 */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2dp, converted to pixels by the screen density.
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of zero or less would divide by zero below, so nothing is drawn.
        if (max <= 0) {
            return;
        }
        // The stroke is centred on the path, so the oval is inset by half its width to keep the
        // ring inside the view.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Progress above max is capped at a full circle; e.g. progress 25 of max 100 gives
        // 360*25/100 = 90 degrees, a quarter ring.
        float sweep = 360f * Math.min(progress, max) / max;
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
