/*
 * Draws the image normally and then, for a progress strictly between 0 and 100, a white stroked
 * arc over it that starts at twelve o'clock and sweeps clockwise.
 */
package com.ixriza.app.framework.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An icon (the download button) that draws a ring around itself filled to progress percent while
 * 0 < progress < 100.
 */
public class ProgressImageView extends AppCompatImageView {

    /**
     * 0 to 100.
     */
    public int progress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    public void setProgress(int progress) {
        // Clamped so 150 becomes 100 and -5 becomes 0; a direct write to the public field is not
        // clamped.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0 || progress >= 100) {
            return;
        }
        // The rect is inset by half the stroke so the line is not clipped at the view's edges.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is the top; e.g. progress 25 sweeps 90 degrees, to three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
