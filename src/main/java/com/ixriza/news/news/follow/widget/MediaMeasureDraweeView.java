/*
 * An image view that can darken itself by painting a translucent color over its image on each
 * draw, toggled through setWithOverlayBg.
 */
package com.ixriza.news.news.follow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;

public class MediaMeasureDraweeView extends MeasureDraweeView {
    private Paint paint = new Paint();
    private boolean withOverlayBg;
    private float strokeWidth;

    public MediaMeasureDraweeView(Context context) {
        this(context, null);
    }

    public MediaMeasureDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaMeasureDraweeView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint.setAntiAlias(true);
        // Stroke width is 3 dp converted to pixels: at density 2.0 it is 6 px, at 3.0 it is 9 px.
        float density = this.getResources().getDisplayMetrics().density;
        this.strokeWidth = 3 * density;// 边框3dp
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (withOverlayBg) {
            // Drawn after super.onDraw so the color covers the finished image rather than sitting
            // under it.
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.black_transparent_50));
        }
    }

    public void setWithOverlayBg(boolean withOverlayBg) {
        this.withOverlayBg = withOverlayBg;
        // Invalidate schedules a redraw so the overlay appears or disappears right away.
        this.invalidate();
    }
}
