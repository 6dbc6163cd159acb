/*
 * An image view that paints overlays on top of its image: a corner badge drawn by a BadgeAttacher,
 * and a centered icon. The badge is either text only (setTextBadge) or text with the default
 * gallery icon (setIconBadge). After either call, textMode and iconMode are opposite, and hidden
 * is cleared; setting hidden suppresses every overlay. Colors and drawables come from
 * SkinResources, and refresh() reloads them when the skin changes.
 */
package com.ixriza.news.base.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixriza.business.framework.skin.SkinRefreshable;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.base.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.view.badge.BadgeAttacher;

public class ContentDraweeView extends UIModeDraweeView implements SkinRefreshable {

    /**
     * Set by setTextBadge; draw paints the center icon only while this is true.
     */
    public boolean textMode;
    public boolean iconMode;
    private Drawable centerIcon;
    /**
     * Kept so refresh can reload the icon for a new skin; it stays 0 when only
     * setCenterIcon(Drawable) was called, so such an icon is not reloaded.
     */
    private int centerIconResId;
    /**
     * A value of zero or less means "use the drawable's intrinsic size" in
     * setCenterIcon(Drawable).
     */
    private int centerIconWidth;
    private int centerIconHeight;
    /**
     * When true, draw paints only the image; both badge setters reset it to false.
     */
    public boolean hidden;
    private BadgeAttacher viewInfoAttacher;
    private int defaultIconResId;

    public ContentDraweeView(Context context) {
        this(context, null);
    }

    public ContentDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clears the skip-draw flag so the overridden draw() runs and the overlays get painted.
        setWillNotDraw(false);
        viewInfoAttacher = new BadgeAttacher(this);
        // Badge text is 9sp and the margin 10dp; BadgeAttacher converts both to pixels.
        viewInfoAttacher.setTextSize(9);
        viewInfoAttacher.setMargin(10);
        applyTextColor();
        loadImageResized();
        defaultIconResId = R.drawable.board_content_item_gallery_icon;
    }

    /**
     * Entering text mode removes any badge icon. If the view is already in text mode, only the
     * text changes and it redraws.
     */
    public final void setTextBadge(String text) {
        viewInfoAttacher.text = text;
        if (textMode) {
            invalidate();
        } else {
            textMode = true;
            iconMode = false;
            hidden = false;
            viewInfoAttacher.setIconResId(0);
            invalidate();
        }
    }

    /**
     * Uses defaultIconResId; if the view is already in icon mode, the icon is not set again and
     * only the text changes.
     */
    public final void setIconBadge(String text) {
        viewInfoAttacher.text = text;
        if (!iconMode) {
            viewInfoAttacher.setIconResId(defaultIconResId);
            iconMode = true;
            hidden = false;
            textMode = false;
            invalidate();
        } else {
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (hidden) {
            return;
        }

        if (viewInfoAttacher != null) {
            viewInfoAttacher.draw(canvas);
        }

        // The center icon belongs to text mode only and is drawn over the badge.
        if (textMode && centerIcon != null) {
            // Centers the icon's box. A 200x100 view with a 40x40 icon gives left 80 and top 30.
            int centerIconLeft = getWidth() / 2 - centerIconWidth / 2;
            int centerIconTop = getHeight() / 2 - centerIconHeight / 2;

            canvas.save();
            canvas.translate(centerIconLeft, centerIconTop);

            centerIcon.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Width and height fall back to intrinsic size only when not positive. Once filled, those
     * sizes are reused for later drawables unless setCenterIconWithSize resets them.
     */
    public void setCenterIcon(Drawable drawable) {
        centerIcon = drawable;

        if (centerIconWidth <= 0) {
            centerIconWidth = centerIcon.getIntrinsicWidth();
        }
        if (centerIconHeight <= 0) {
            centerIconHeight = centerIcon.getIntrinsicHeight();
        }
        centerIcon.setBounds(0, 0, centerIconWidth, centerIconHeight);
    }

    public void setCenterIcon(int drawableRes) {
        setCenterIcon(SkinResources.SkinResourcesHolder.instance.getDrawable(drawableRes));
    }

    public void setCenterIconResId(int drawableRes) {
        // Passing -1 for both sizes makes setCenterIcon(Drawable) use the drawable's intrinsic
        // size.
        setCenterIconWithSize(drawableRes, -1, -1);
    }

    public final void setCenterIconWithSize(int drawableRes, int width, int height) {
        this.centerIconResId = drawableRes;
        this.centerIconWidth = width;
        this.centerIconHeight = height;
        setCenterIcon(drawableRes);
    }

    private void loadImageResized() {
        int maskResId = R.drawable.board_content_item_gallery_mask;
        viewInfoAttacher.setBackgroundResId(maskResId);
    }

    private void applyTextColor() {
        viewInfoAttacher.setTextColor(SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_4));
    }

    public BadgeAttacher getViewInfoAttacher() {
        return viewInfoAttacher;
    }

    /**
     * Reloads the center icon by resource id only if one was set through a resource-id setter,
     * then reapplies the skin text color and badge background.
     */
    @Override
    public final void refresh() {
        if (centerIconResId > 0) {
            setCenterIcon(centerIconResId);
        }
        applyTextColor();
        loadImageResized();
        defaultIconResId = R.drawable.board_content_item_gallery_icon;
        invalidate();
    }

}
