/*
 * A tip bubble holding one text child that fills the width. The text is centered and padded, 12
 * sp, in skin color color_4, and uses the app's normal font. Callers may then change the bubble
 * width, the text gravity and the string resource.
 */
package com.ixriza.news.base.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeFrameLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.util.FontUtils;

public final class TipBubbleView extends UIModeFrameLayout {

    private UIModeTextView text;

    public TipBubbleView(Context context){
        super(context, null);
        text = new UIModeTextView(getContext());
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        text.setTextColorResIdSkin(R.color.color_4);
        text.setIncludeFontPadding(false);
        // Adds 4 dp of extra line spacing while keeping the current multiplier.
        text.setLineSpacing(DeviceUtils.dp2px(NewsApplication.getInstance(), 4f), text.getLineSpacingMultiplier());
        text.setTextSize(12);
        text.setGravity(Gravity.CENTER);
        // The typeface is created from assets each time a bubble is built.
        Typeface typefaceFont = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getNormalFontPath());
        text.setTypeface(typefaceFont);

        // Vertical padding is 11 dp and horizontal padding is 12 dp.
        int v = DeviceUtils.dp2px(NewsApplication.getInstance(), 11f);
        int h = DeviceUtils.dp2px(NewsApplication.getInstance(), 12f);
        text.setPadding(h, v, h, v);

    }

    public final void setBubbleWidth(int width){
        // The cast matches the params the constructor attached. The new width replaces
        // MATCH_PARENT.
        LayoutParams params = (LayoutParams) text.getLayoutParams();
        params.width = width;
        text.setLayoutParams(params);
    }

    public final void setTextGravity(int gravity){
        text.setGravity(gravity);
    }

    public final void setGuidanceInfo(int resId){
        text.setText(resId);
    }
}
