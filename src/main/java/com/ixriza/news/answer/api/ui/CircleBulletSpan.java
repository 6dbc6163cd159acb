/*
 * A bulleted-list span that draws a filled dot in the leading margin, sized and spaced by its
 * fields and optionally recoloured. getLeadingMargin reserves two radii plus the offset.
 * drawLeadingMargin paints the dot only on the line where the span starts and restores the paint's
 * style and colour afterwards.
 */
package com.ixriza.news.answer.api.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

public final class CircleBulletSpan extends BulletSpan {

    /**
     * 圆点间距
     */
    private final int leadingOffset;

    /**
     * 填充到Canvas上的路径
     */
    private Path circlePath;

    /**
     * 圆点的半径
     */
    private final int radius;

    /**
     * 是否使用自定义的颜色
     */
    private final boolean useCustomColor;

    /**
     * 自定义的颜色
     */
    private final int color;

    /**
     * Leading offset 2 and radius 3, so the margin is 2*3+2 = 8 px; the bullet uses the paint's color.
     */
    public CircleBulletSpan() {
        this((byte) 0);
    }

    private CircleBulletSpan(byte none) {
        this('\0');
    }

    private CircleBulletSpan(char none) {
        super();
        this.leadingOffset = 2;
        this.radius = 3;
        this.useCustomColor = false;
        this.color = 0;
    }

    /**
     * @param leadingOffset 间隔偏移量
     * @param radius 圆点半径
     * @param color 颜色
     */
    public CircleBulletSpan(int leadingOffset, int radius, int color) {
        super();
        this.leadingOffset = leadingOffset;
        this.radius = radius;
        this.useCustomColor = true;
        this.color = color;
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return 2 * radius + leadingOffset;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where the span begins gets a dot; later lines of a wrapped paragraph keep
        // the margin but no bullet. text must be Spanned, or the cast throws ClassCastException.
        if (((Spanned)text).getSpanStart(this) == start) {
            Paint.Style style = paint.getStyle();
            int oldColor = 0;

            if (useCustomColor) {
                oldColor = paint.getColor();
                paint.setColor(color);
            }

            paint.setStyle(Paint.Style.FILL);
            // Both branches centre the dot at x + dir*radius*1.2 and midway between top and
            // baseline. The hardware branch draws a circle of radius*1.2, the software branch uses
            // radius. With radius 3, dir 1, top 0 and baseline 20, the centre is (x+3.6, 10), with
            // radius 3.6 or 3.
            if (canvas.isHardwareAccelerated()) {
                // Built on the first hardware-accelerated draw and kept in this span for all
                // later draws.
                if (circlePath == null) {
                    circlePath = new Path();
                    circlePath.addCircle(0.0f, 0.0f, radius * 1.2f, Path.Direction.CW);
                }

                canvas.save();
                canvas.translate(x + dir * radius * 1.2f, (top + baseline) / 2.0f);
                canvas.drawPath(circlePath, paint);
                canvas.restore();
            } else {
                canvas.drawCircle(x + dir * radius * 1.2f, (top + baseline) / 2.0f, radius, paint);
            }

            // Colour is put back only when it was changed, while the style is always restored to
            // the one saved before drawing.
            if (useCustomColor) paint.setColor(oldColor);

            paint.setStyle(style);
        }
    }
}
