/*
 * Lays out up to maxItems image views in one row, right to left, each with a fixed height-to-width
 * ratio, and can paint a mask badge over the row. bindImages drives it. It hides the group for an
 * empty list and shows or hides existing children to match the image count. It then creates any
 * missing rounded, center-cropped image views and loads each image URL into the matching visible
 * child. onMeasure and onLayout count only VISIBLE children, so the visibility set by bindImages
 * decides how many slots share the width.
 */
package com.ixriza.news.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeViewGroup;
import com.ixriza.news.base.component.view.badge.BadgeAttacher;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public class GalleryViewGroup extends UIModeViewGroup {
    /**
     * Default of 3, replaced in the constructor by the first styleable attribute; it caps both the
     * children created and the images loaded.
     */
    private int maxItems = 3;
    private int itemGap = DeviceUtils.dp2px(getContext(),2.5f);;

    /**
     * Height over width of each item: a 570-px-wide item is 400 px tall.
     */
    private float aspectRatio = 400.0f/570.0f;

    /**
     * When true, dispatchDraw paints maskOverlay after the children, so the badge sits on top of
     * the images.
     */
    public boolean showMask = false;
    public BadgeAttacher maskOverlay;

    public GalleryViewGroup(Context context) {
        this(context, null);
    }

    public GalleryViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryViewGroup(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GalleryViewGroup);
        try {
            // Reads index 0 of the GalleryViewGroup styleable and falls back to 3; the finally
            // block recycles the TypedArray even if reading throws.
            maxItems = a.getInteger(0, 3);
        } finally {
            a.recycle();
        }

        maskOverlay = new BadgeAttacher(this);
        maskOverlay.setTextColor(SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_3));
        maskOverlay.setBackgroundResId(R.drawable.board_content_item_gallery_mask);
        maskOverlay.setIconResId(R.drawable.board_content_item_gallery_icon);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int numItems = getVisibleChildCount();
        if(numItems <= 0) return;
        // The width is split evenly with no gaps, using integer division: a width of 900 with 3
        // items gives 300 * 0.7018, so 210 px.
        int itemHeight = (int) ((getMeasuredWidth() / numItems) * aspectRatio);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(getMeasuredWidth(), itemHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int numItems = getVisibleChildCount();
        if(numItems <= 0) return;
        int width = getMeasuredWidth();
        // With no width there is no room for items, so every child is removed and the next
        // bindImages has to create them again.
        if (width <= 0) {
            removeAllViews();
            return;
        }
        // The gaps come out before dividing: at width 900 with a 5 px gap and 3 items, (900 - 10)
        // / 3 = 296 and the height is 207.
        int itemWidth = (width - itemGap * (numItems - 1)) / numItems;
        int itemHeight = (int) (itemWidth * aspectRatio);
        for(int i = 0; i < numItems; i++){
            View child = getChildAt(i);
            // Index 0 is placed rightmost. With the numbers above, child 0 starts at 602, child 1
            // at 301 and child 2 at 0. The loop uses the first numItems children, which matches
            // bindImages hiding only trailing ones.
            int left = (numItems -1 -i) * (itemWidth + itemGap);
            int right = left + itemWidth;
            child.layout(left, 0, right, itemHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(showMask) maskOverlay.draw(canvas);
    }

    public final void bindImages(List<ImageHtmlTag> images){
        if(images == null || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int numImages = images.size();
        int numChildren = getChildCount();
        if(numImages == numChildren){
            showAllChildren();
        }else if(numImages < numChildren){
            for (int i = 0; i < numChildren; i++) {
                if(i >= numImages){
                    View child = getChildAt(i);
                    if(child != null && child instanceof BaseDraweeView)
                        ((BaseDraweeView)child).setVisibility(View.GONE);
                } else {
                    getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }else{
            showAllChildren();
            // Five images with one child and maxItems 3 adds 2. A negative or zero result adds
            // nothing.
            int needAddChildren = Math.min(maxItems, numImages) - numChildren;
            if (needAddChildren > 0) {
                for (int i = 0; i < needAddChildren; i++) {
                    UIModeDraweeView child = new UIModeDraweeView(getContext());
                    GenericDraweeHierarchy hierarchy = child.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setPlaceholderImage(com.ixriza.news.base.R.drawable.board_content_item_image_bg);
                    hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(5.0f));
                    // The new view is added only when ViewGroupUtils.detachIfAttached returns
                    // true. Index 0 puts it first, pushing existing children to higher indexes.
                    if (ViewGroupUtils.detachIfAttached(this, child)) addView(child, 0);
                }
            }
            requestLayout();
        }
        int showItems = Math.min(maxItems, images.size());
        for(int i = 0; i < showItems; i++){
            ImageHtmlTag image = images.get(i);
            // A null entry or an empty URL skips its slot, so that child keeps whatever image it
            // showed before.
            if(image == null || TextUtils.isEmpty(image.getRightUrl())) continue;
            BaseDraweeView child = (BaseDraweeView)getChildAt(i);
            // Only visible children get a URL, so slots hidden above stay untouched.
            if(child.getVisibility() == View.VISIBLE) {
                child.setImageURIMeasure(Uri.parse(image.getRightUrl()));
            }
        }
    }

    private void showAllChildren(){
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    private int getVisibleChildCount(){
        int usages = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // INVISIBLE and GONE children are both left out of the count used for measuring and
            // layout.
            if(getChildAt(i).getVisibility() == View.VISIBLE) usages ++;
        }
        return usages;
    }

}
