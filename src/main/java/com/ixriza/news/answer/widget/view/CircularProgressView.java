/*
 * Draws a round progress dial: a ring, an inner disc over it, a stroked arc starting at twelve
 * o'clock, and optionally the progress number in the middle. XML attributes set the starting
 * colours, sizes and direction, and the setters change them. onDraw copies the current values into
 * the four paints on every frame. updateProgress stores a value and, when asked to animate, runs
 * progressOffset from 0 to 1 through an ObjectAnimator, whose setter invalidates the view so the
 * arc is redrawn at each step. The radius is set in onMeasure, so drawing relies on measurement
 * having run first.
 */
package com.ixriza.news.answer.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixriza.news.answer.R;

public class CircularProgressView extends View {

    private float   radius;
    private int     max;
    private int     progress;
    private int     progressColor;
    private int     bgColor;
    private int     textColor;
    private int     progressWidth;
    private int     textSize;
    private boolean isShowText;
    private boolean isClockwise;
    private int     progressBgColor;

    private Paint bgPaint;
    private Paint progressBgPaint;
    private Paint progressPaint;
    private Paint textPaint;

    private float centerX;
    private float centerY;

    private ObjectAnimator mObjectAnimator;
    /**
     * Fraction subtracted from progress while an animation runs; onDraw forces it back to 0
     * whenever animate is false.
     */
    private float progressOffset;
    /**
     * Set by the last updateProgress call and read by onDraw to decide whether progressOffset
     * counts.
     */
    private boolean animate;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Unset attributes fall back to max 0, progress 0, 20dp text, a 4dp stroke, black text, a
        // white inner disc, a gray ring, a blue arc, text shown and clockwise direction.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        max = array.getInt(R.styleable.CircularProgressView_max, 0);
        progress = array.getInt(R.styleable.CircularProgressView_progress, 0);
        textSize = array.getDimensionPixelSize(R.styleable.CircularProgressView_text_size, dpToPx(20));
        textColor = array.getColor(R.styleable.CircularProgressView_text_color, Color.BLACK);
        bgColor = array.getColor(R.styleable.CircularProgressView_circular_background, Color.WHITE);
        progressBgColor = array.getColor(R.styleable.CircularProgressView_progress_bg_color, Color.GRAY);
        progressColor = array.getInt(R.styleable.CircularProgressView_progress_color, Color.BLUE);
        progressWidth = array.getDimensionPixelSize(R.styleable.CircularProgressView_progress_width, dpToPx(4));
        isShowText = array.getBoolean(R.styleable.CircularProgressView_is_show_text, true);
        isClockwise = array.getBoolean(R.styleable.CircularProgressView_is_clockwise, true);
        // Every value is read before the TypedArray is recycled, because it may not be used
        // afterwards.
        array.recycle();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);

        progressBgPaint = new Paint();
        progressBgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        // Only the arc paint strokes; the other paints keep the default fill style, so both
        // circles are solid discs.
        progressPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half the smaller measured side, so a 200x120 view gets radius 60 and the dial fits the
        // short axis.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        // Values are pushed into the paints on each draw, so a setter only has to store a field
        // and invalidate.
        bgPaint.setColor(bgColor);
        progressBgPaint.setColor(progressBgColor);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // 画出底部圆
        canvas.drawCircle(centerX, centerY, radius - 0, progressBgPaint);
        // Drawn over the full-size gray circle and smaller by progressWidth, this disc leaves a
        // ring exactly progressWidth thick in progressBgColor.
        canvas.drawCircle(centerX, centerY, radius - progressWidth, bgPaint);

        // 将进度转换为角度
        progressOffset = animate ? progressOffset : 0f;
        // The arc covers the part not yet reached. With max 10, progress 3 and no animation it
        // sweeps 360*7/10 = 252 degrees. While animating, the offset rising to 1 moves the
        // effective progress from 3 to 2, so the sweep grows to 288.
        float sweepValue = 360f * (max - (progress - progressOffset)) / max;
        // A negative sweep makes drawArc run counter-clockwise from the same start point.
        float sweepAngle = isClockwise ? sweepValue : -sweepValue;

        // 左上左右和下都要除以２，不然圆显示不全
        RectF oval = new RectF(centerX - radius + progressWidth / 2f, centerY - radius + progressWidth / 2f,
                               centerX + radius - progressWidth / 2f, centerY + radius - progressWidth / 2f);
        // -90 degrees is twelve o'clock; useCenter false draws an open stroked arc over the ring
        // rather than a pie slice.
        canvas.drawArc(oval, -90f, sweepAngle, false, progressPaint);

        if (isShowText) {
            // The text is the raw progress value, not a percentage.
            String text = String.valueOf(progress);
            // The width is measured so x can move left by half of it. For y, ascent is negative:
            // with ascent -30 and descent 8, the baseline sits 11px below centerY.
            float textWidth = textPaint.measureText(text);
            // 文字水平和垂直居中
            canvas.drawText(text,
                            centerX - textWidth / 2,
                            centerY - (textPaint.ascent() + textPaint.descent()) / 2,
                            textPaint);
        }
    }

    public void setMax(int max) {
        // Negative values become 0; no redraw is requested here.
        this.max = max < 0 ? 0 : max;
    }

    public int getMax() {
        return max;
    }

    /**
     * Takes effect on the next draw; this method does not invalidate.
     */
    public void setOritation(boolean isClockWise) {
        this.isClockwise = isClockWise;
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    /**
     * Values above max are clamped to max; values below zero are kept. Without animation, or when
     * progress is 0 or less, it only redraws, and onDraw ignores the offset. Otherwise the
     * animator is built once and reused, and calling start again restarts it from 0.
     */
    public final void updateProgress(int progress, boolean animate) {
        if (progress > max) {
            progress = max;
        }

        this.progress = progress;
        this.animate = animate;
        if (!animate || progress <= 0) {
            invalidate();
            return;
        }

        if (mObjectAnimator == null) {
            String porpName = "progressOffset";
            // ObjectAnimator finds setProgressOffset and getProgressOffset from this property name
            // by reflection, so those methods must keep their names.
            mObjectAnimator = ObjectAnimator.ofFloat(this, porpName, 0f, 1f);
            mObjectAnimator.setDuration(1000L);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
        }
        mObjectAnimator.start();
    }

    public int getProgress() {
        return progress;
    }

    public float getProgressOffset() {
        return progressOffset;
    }

    /**
     * Called on every animator frame; the invalidate here is what turns each new offset into a
     * redraw.
     */
    public void setProgressOffset(float offset) {
        progressOffset = offset;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setProgressBgColor(int color) {
        progressBgColor = color;
        invalidate();
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        invalidate();
    }

    private int dpToPx(int dp) {
        // For example, a density of 3 turns 20dp into 60px.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }
}
