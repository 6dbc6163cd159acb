/*
 * Centres the text and one compound drawable together inside the view by shifting the canvas
 * before the normal TextView drawing. onDraw takes the first non-null drawable in the order left,
 * top, right, bottom. It measures the text, that drawable and the padding along the matching axis,
 * then translates by half of the space left over. A left or top drawable shifts the content
 * forward; a right or bottom drawable shifts it back by a negative offset.
 */
package com.ixriza.news.answer.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // An empty array returns before super.onDraw, so neither text nor drawables are painted.
        if (drawables.length == 0) {
            return;
        }

        // 测量文字的宽度和图片的宽度
        // 左上右下
        if (drawables[0] != null) {
            float width = measureContentWidth(drawables[0]);
            // A 300px-wide view holding 200px of content shifts everything 50px right, centring
            // the left-aligned block.
            float translateX = (getWidth() - width) / 2;
            canvas.translate(translateX, 0);
        } else if (drawables[1] != null) {
            float height = measureContentHeight(drawables[1]);
            float translateY = (getHeight() - height) / 2;
            canvas.translate(0, translateY);
        } else if (drawables[2] != null) {
            float width = measureContentWidth(drawables[2]);
            // The offset is negative, so content with a right drawable moves left by half the
            // spare width.
            float translateX = -(getWidth() - width) / 2;
            canvas.translate(translateX, 0);
        } else if (drawables[3] != null) {
            float height = measureContentHeight(drawables[3]);
            float translateY = -(getHeight() - height) / 2;
            canvas.translate(0, translateY);
        }
        super.onDraw(canvas);
    }

    private float measureContentWidth(Drawable drawable) {
        // The whole text is measured as one run, so multi-line text counts as a single line.
        float textWidth = getPaint().measureText(getText().toString());
        int drawablePadding = getCompoundDrawablePadding();
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        return textWidth + drawablePadding + drawable.getIntrinsicWidth() + paddingWidth;
    }

    private float measureContentHeight(Drawable drawable) {
        Rect rect = new Rect();
        // Text bounds are the tight glyph box, not the line height, so vertical centring uses only
        // the drawn pixels of the glyphs.
        getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(),
                                 rect);
        float textHeight = rect.height();
        int drawablePadding = getCompoundDrawablePadding();
        int paddingWidth = getPaddingTop() + getPaddingBottom();
        return textHeight + drawablePadding + drawable.getIntrinsicHeight() + paddingWidth;
    }
}
