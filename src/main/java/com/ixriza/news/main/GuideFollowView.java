/*
 * Draws a tutorial mask laid out like GuideFindView's but centred: a 70% dark overlay, a circular
 * highlight at the bottom middle, a pointer image starting at that centre line and a centred bold
 * caption above it. Paints and density-scaled sizes are set once in initDrawing and only read in
 * onDraw.
 */
package com.ixriza.news.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ixriza.news.R;
import com.ixriza.news.base.util.FontUtils;

public class GuideFollowView extends View {
    TextPaint textPaint;
    Paint fillPaint;
    Paint strokePaint;
    Paint bitmapPaint;
    BitmapDrawable pointerDrawable;
    Bitmap pointerBitmap;
    /**
     * Sizes in pixels, from dp values times density. The negative circleCenterOffset lowers the
     * circle so that part of it falls below the view.
     */
    float circleRadius;
    float pointerOffset;
    float circleCenterOffset;
    int textWidth;

    private PorterDuffXfermode xfermode;

    public GuideFollowView(Context context) {
        super(context);
        initDrawing();
    }

    public GuideFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    public GuideFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    private void initDrawing() {
        // Software rendering keeps the XOR fill acting on this view's own pixels, where the
        // overlay has just been drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
        fillPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
        fillPaint.setAntiAlias(true);
        fillPaint.setXfermode(xfermode);

        pointerDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.guide_follow_pointer);
        pointerBitmap = pointerDrawable.getBitmap();

        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.color_3));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        strokePaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        circleRadius = 35 * getResources().getDisplayMetrics().density;
        pointerOffset = 30 * getResources().getDisplayMetrics().density;
        circleCenterOffset = -6 * getResources().getDisplayMetrics().density;
        textWidth = (int) (327 * getResources().getDisplayMetrics().density);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        Typeface bold = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getBoldFontPath());
        textPaint.setTypeface(bold);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cast to String needs a caption resource with no styling markup.
        String tip = (String) getResources().getText(R.string.news_follow_mask_guide_title);
        canvas.drawColor(getResources().getColor(R.color.black_transparent_70));
        // At density 2 on a 1080x1920 view, the centre is (540, 1920 - 70 + 12 = 1862) with radius
        // 70. The XOR fill opens a mostly see-through spot in the overlay, and the stroke draws
        // its ring.
        canvas.drawCircle(getWidth() / 2, getHeight() - circleRadius - circleCenterOffset, circleRadius, fillPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() - circleRadius - circleCenterOffset, circleRadius, strokePaint);
        // Unlike in GuideFindView, the pointer's left edge (not its right) starts at the centre
        // line. Its bottom sits 2*70 + 60 = 200 px above the view bottom at density 2.
        canvas.drawBitmap(pointerBitmap, getWidth() / 2 , getHeight() - (circleRadius * 2 + pointerOffset) - pointerDrawable.getIntrinsicHeight(), bitmapPaint);

        StaticLayout staticLayout = new StaticLayout(tip, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        // At density 2 the caption box is 654 px wide and starts at x = 540 - 327 = 213. Its top
        // sits 368 px plus the pointer height above the bottom, placing it over the pointer.
        canvas.translate((float) (getWidth() * 0.5 - textWidth / 2), getHeight() - (circleRadius * 2 + pointerOffset * 4 + circleCenterOffset) - pointerDrawable.getIntrinsicHeight());
        staticLayout.draw(canvas);
    }
}
