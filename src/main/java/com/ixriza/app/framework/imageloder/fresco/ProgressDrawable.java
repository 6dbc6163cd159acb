/*
 * Draws a circular loading indicator driven by the Drawable level. onLevelChange copies the level
 * into progress and invalidates, and draw picks one of three states. At zero it shows a filled
 * disc with text, above zero a pie sector that grows clockwise from the top, and at max nothing.
 * resetRadius and updateTextSize replace the pixel defaults with density-scaled sizes and must be
 * called before drawing to take effect.
 */
package com.ixriza.app.framework.imageloder.fresco;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.facebook.drawee.drawable.DrawableUtils;

public class ProgressDrawable extends Drawable {
    private final static String TAG = "com.ixriza.app.framework.imageloder.fresco.a";
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#80000000");
    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#DCDCDB");
    /**
     * Matches the 0 to 10000 range of Drawable levels that onLevelChange writes into progress.
     */
    public int max = 10000;//最大值10000
    public int progress = 0;//当前进度
    private int radius = 70;

    private int textSize = 30;
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int progressColor = DEFAULT_PROGRESS_COLOR;
    private int ringColor = Color.WHITE;//环的颜色
    private int textColor = Color.WHITE;//文字颜色
    private int strokeWidth = 5;//圆弧的宽度

    /**
     * One dp, subtracted from radius so the filled disc or pie sits just inside the stroked ring.
     */
    private int strokeOffset;
    private int innerRadius;

    private Paint paint;
    private Context context;

    public String text = "GIF";//显示的文字

    public ProgressDrawable(Context context) {
        super();
        this.context = context;
        paint = new Paint();
        arcBounds = new RectF();
        paint.setAntiAlias(true);
        strokeOffset = dpToPx(this.context, 1.0F);
        innerRadius = radius - strokeOffset;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only an exact match hides the indicator; a progress above max still draws.
        if (progress == max) return;
        Rect bounds = getBounds();
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        if (progress > 0) {
            drawRing(canvas, centerX, centerY);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1.0F);
            paint.setColor(progressColor);
            // 1F forces float division, since integer division would give 0 below max. For
            // example, progress 2500 gives 0.25 times 360, which is 90 degrees.
            float arc = (1F * progress / max) * 360F;
            arcBounds.set((centerX - innerRadius), (centerY - innerRadius), (centerX + innerRadius), (centerY + innerRadius));
            // 270 degrees is twelve o'clock in Canvas angles, so the filled sector grows clockwise
            // from the top.
            canvas.drawArc(arcBounds, 270, arc, true, paint);
            // The rest of the circle starts where the progress sector ends. For example, an arc of
            // 135 gives 405, which wraps to 45, and a 225-degree background sector is filled from
            // there.
            float swipeAngle = 270 + arc;
            if (swipeAngle > 360) {
                swipeAngle = swipeAngle - 360;
            }
            paint.setColor(backgroundColor);
            canvas.drawArc(arcBounds, swipeAngle, 360 - arc, true, paint);
        } else {
            drawRing(canvas, centerX, centerY);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1.0F);
            paint.setColor(backgroundColor);
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
            paint.setFakeBoldText(true);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            float width = paint.measureText(text);
            // Ascent is negative and descent positive, so subtracting their average centres the
            // glyphs vertically on centerY.
            float baseline = centerY - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(text, centerX - width / 2f, baseline, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Derived from the paint's current colour, which after draw is whatever colour was set
        // last.
        return DrawableUtils.getOpacityFromColor(paint.getColor());
    }

    private void drawRing(Canvas canvas, int x, int y) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ringColor);
        canvas.drawCircle(x, y, radius, paint);
    }


    public final void resetRadius() {
        // Replaces the 70 px default with 20 dp, for example 60 px at density 3. innerRadius is
        // recomputed to keep the 1 dp gap.
        radius = dpToPx(context, 20.0F);
        innerRadius = radius - strokeOffset;
    }

    public final void updateTextSize() {
        // 14 sp rounded to the nearest pixel, for example scaledDensity 2 gives 28.5 and then 28.
        textSize = (int) ((14.0F * context.getResources().getDisplayMetrics().scaledDensity) + 0.5F);
    }

    private RectF arcBounds;

    private static int dpToPx(Context context, float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; adding 0.5 before truncating rounds to the
        // nearest pixel.
        return (int) (TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics()) + 0.5);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Redraws only when the level actually changes.
        if (progress != level) {
            progress = level;
            invalidateSelf();
        }
        return true;
    }
}
