package com.ixriza.news.news.board.itemview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;

/**
 * Cover image view: shows a placeholder, center-crops the loaded image, and can draw up to two
 * icons on top of it (one centered, one in the top-right corner).
 */
public class CoverView extends UIModeDraweeView {

    private Drawable foregroundCenterDrawable;

    private Drawable foregroundTopRightDrawable;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // The placeholder shows until the image loads, and also when the URL is empty.
        hierarchy.setPlaceholderImage(R.drawable.board_content_item_image_bg);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * A resId of 0 or below removes the centered icon. Positive ids are resolved through the skin
     * resources, so the icon follows the current skin.
     */
    public void setForegroundCenterResId(int resId) {
        if (resId > 0) {

            foregroundCenterDrawable = SkinResources.Holder.INSTANCE.getDrawableSkin(resId);
            setDrawable(foregroundCenterDrawable);
        } else {
            foregroundCenterDrawable = null;
            invalidate();
        }
    }

    /**
     * A resId of 0 or below removes the corner icon. Positive ids come from plain resources, so
     * this icon does not change with the skin.
     */
    public void setForegroundTopRightResId(int resId) {
        if (resId > 0) {
            foregroundTopRightDrawable = getResources().getDrawable(resId);
            setDrawable(foregroundTopRightDrawable);
        } else {
            foregroundTopRightDrawable = null;
            postInvalidate();
        }
    }

    /**
     * Bounds start at the origin and use the icon's natural size. drawOverlay then moves the
     * canvas to place the icon, so any other bounds here would shift it.
     */
    private void setDrawable(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        invalidate();
    }


    /**
     * Null becomes "" so that Uri.parse always gets a non-null string.
     */
    public final void setImageUrl(String url) {
        if (url == null) {
            url = "";
        }
        setImageURIMeasure(Uri.parse(url));
    }

    @Override
    public void onDrawOverlay(Canvas canvas) {
        super.onDrawOverlay(canvas);
        if (foregroundCenterDrawable != null) {
            int containerWidth = getWidth();
            int containerHeight = getHeight();
            canvas.save();
            // Centers the icon. Example: a 300x200 view with a 48x48 icon gives left 126 and top
            // 76.
            int leftX = (containerWidth - foregroundCenterDrawable.getIntrinsicWidth()) / 2;
            int topY = (containerHeight - foregroundCenterDrawable.getIntrinsicHeight()) / 2;
            canvas.translate(leftX, topY);
            foregroundCenterDrawable.draw(canvas);
            canvas.restore();
        }

        if (foregroundTopRightDrawable != null) {
            int containerWidth = getWidth();
            canvas.save();
            // Puts the icon 8dp from the right edge and 6dp from the top. Example: at density 2, a
            // 300px-wide view with a 40px icon gives dx 244 and dy 12.
            float dx = containerWidth - foregroundTopRightDrawable.getIntrinsicWidth() - 8 * getResources().getDisplayMetrics().density;
            float dy = 6 * getResources().getDisplayMetrics().density;
            canvas.translate(dx, dy);
            foregroundTopRightDrawable.draw(canvas);
            canvas.restore();
        }
    }
}
