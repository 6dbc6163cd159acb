/*
 * Draws three dots centred in the view and, while loading, lights one at a time by reposting a
 * step Runnable every 300 ms. startLoading and stopLoading flip the loading flag and start or
 * cancel that chain. The attach and detach callbacks cancel pending steps and restart them when
 * the view comes back while still loading.
 */
package com.ixriza.app.framework.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.R;

/**
 * The "loading more" footer: three dots lit one after the other while loading, in the colours
 * of the current skin.
 */
public class PointCycleView extends View {

    private static final int DOTS = 3;
    private static final long STEP_MILLIS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int litDot;
    private boolean loading;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Advances 0, 1, 2, then back to 0.
            litDot = (litDot + 1) % DOTS;
            invalidate();
            // Ends the chain once loading has gone false, even if a step ran before stopLoading
            // removed it.
            if (loading) {
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public PointCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void startLoading() {
        // Ignoring a second start avoids two step chains at once, which would advance the dots
        // twice as fast.
        if (loading) {
            return;
        }
        loading = true;
        litDot = 0;
        postDelayed(step, STEP_MILLIS);
        invalidate();
    }

    public void stopLoading() {
        loading = false;
        removeCallbacks(step);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loading) {
            // Removing first keeps a re-attach from leaving two chains running.
            removeCallbacks(step);
            postDelayed(step, STEP_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for one dot's height plus four gaps, e.g. 12 + 32 = 44 px at density 2.0.
        int height = (int) (radius * 2 + gap * 4);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Row width at density 2.0 is 3 × 12 + 2 × 16 = 68 px; x starts at the first dot's centre
        // so the row sits centred.
        float total = DOTS * radius * 2 + (DOTS - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(dotColor(loading && i == litDot ? R.color.point_cycle_dot_lit : R.color.point_cycle_dot));
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }

    private int dotColor(int resId) {
        SkinResources skin = SkinResources.SkinResourcesHolder.instance;
        return skin.context != null ? skin.getColor(resId) : getResources().getColor(resId);
    }
}
