/*
 * Shows a Fresco image clipped to a circle, with an optional circular border stroked on top. Every
 * constructor runs the same setup: path-clipping support, a default avatar placeholder, and the
 * border paint. Each onDraw rebuilds the clip before the image is drawn, then strokes the border
 * unless setNeedRoundBorder(false) was called.
 */
package com.ixriza.news.base.ui.widget.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixriza.news.base.R;

public class FrescoRoundImageView extends SimpleDraweeView {
    Paint borderPaint;
    private boolean needRoundBorder = true;
    Path clipPath = new Path();

    public FrescoRoundImageView(Context context) {
        super(context);
        initView();
    }

    public FrescoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FrescoRoundImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initView();
    }

    private void initView() {
        // Below Lollipop the view gets a software layer so that the path clip in onDraw takes
        // effect there.
        setClipSupport(this);
        getHierarchy().setPlaceholderImage(R.drawable.default_avatar);

        borderPaint = new Paint();
        // The stroke is 5dp in pixels, e.g. 15px at density 3. The clip is still active when the
        // border is drawn, so only the inner half of the stroke shows.
        borderPaint.setStrokeWidth(5f * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(com.ixriza.news.R.color.color_3));
    }

    public void setNeedRoundBorder(boolean needRoundBorder) {
        this.needRoundBorder = needRoundBorder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same Path is reused on every draw, so it is emptied before the circle is added
        // again.
        clipPath.reset();
        // Centre and radius all come from the width, using integer division. For example, a
        // 101px-wide view clips to a circle at (50,50) with radius 50.
        clipPath.addCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, Path.Direction.CW);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
        if (needRoundBorder) {
            canvas.drawCircle( getWidth()/2,  getWidth()/2,  getWidth()/2, borderPaint);
        }
    }

    private void setClipSupport(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
