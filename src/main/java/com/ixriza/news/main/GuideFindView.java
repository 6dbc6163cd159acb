/*
 * Draws a full-screen tutorial mask: a 70% dark overlay, a circular highlight near the bottom
 * right, a pointer image above it and a centred bold caption above the pointer. All paints and
 * pixel sizes are prepared once in initDrawing from dp values scaled by the display density.
 * onDraw only reads them together with the view size.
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

public class GuideFindView extends View {

    Paint fillPaint;
    Paint strokePaint;
    Paint bitmapPaint;
    TextPaint textPaint;
    BitmapDrawable pointerDrawable;
    Bitmap pointerBitmap;
    /**
     * Pixel sizes derived from dp at construction. circleCenterOffset is negative, which pushes
     * the circle down past the bottom edge.
     */
    float circleRadius;
    float pointerOffset;
    float circleCenterOffset;
    int textWidth;
    private PorterDuffXfermode xfermode;

    public GuideFindView(Context context) {
        super(context);
        initDrawing();
    }

    public GuideFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    public GuideFindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    private void initDrawing() {
        // A software layer gives the view its own bitmap, so the XOR fill combines with the
        // overlay drawn in onDraw rather than with whatever lies behind the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
        fillPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
        fillPaint.setAntiAlias(true);
        fillPaint.setXfermode(xfermode);

        pointerDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.guide_find_pointer);
        pointerBitmap = pointerDrawable.getBitmap();

        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.color_3));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        strokePaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        Typeface bold = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getBoldFontPath());
        textPaint.setTypeface(bold);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);

        circleRadius = 35 * getResources().getDisplayMetrics().density;
        pointerOffset = 30 * getResources().getDisplayMetrics().density;
        circleCenterOffset = -6 * getResources().getDisplayMetrics().density;
        textWidth = (int) (327 * getResources().getDisplayMetrics().density);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cast requires the caption resource to have no styling markup.
        String tip = (String) getResources().getText(R.string.news_discover_mask_guide_title);
        canvas.drawColor(getResources().getColor(R.color.black_transparent_70));
        // With density 2 and a 1080x1920 view, the centre x is 1080*5/6 = 900 (integer division),
        // the radius is 70 and the centre y is 1920 - 70 + 12 = 1862, so the circle's bottom sits
        // 12 px below the view. The XOR white fill cuts a mostly see-through spot in the overlay,
        // and the stroke then outlines it.
        canvas.drawCircle(getWidth() * 5 / 6, getHeight() - circleRadius - circleCenterOffset, circleRadius, fillPaint);
        canvas.drawCircle(getWidth() * 5 / 6, getHeight() - circleRadius - circleCenterOffset, circleRadius, strokePaint);
        // The pointer's right edge lands on the circle's centre line. Its bottom sits 2*70 + 60 =
        // 200 px above the view bottom at density 2.
        canvas.drawBitmap(pointerBitmap, getWidth() * 5 / 6 - pointerDrawable.getIntrinsicWidth(), getHeight() - (circleRadius * 2 + pointerOffset) - pointerDrawable.getIntrinsicHeight(), bitmapPaint);

        StaticLayout staticLayout = new StaticLayout(tip, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        // Centres the 654 px text box (at density 2) horizontally at x = 540 - 327 = 213. Its top
        // sits 140 + 240 - 12 = 368 px plus the pointer height above the bottom, which keeps the
        // caption clear of the pointer.
        canvas.translate((float) (getWidth() * 0.5 - textWidth / 2), getHeight() - (circleRadius * 2 + pointerOffset * 4 + circleCenterOffset) - pointerDrawable.getIntrinsicHeight());
        staticLayout.draw(canvas);
    }


}
