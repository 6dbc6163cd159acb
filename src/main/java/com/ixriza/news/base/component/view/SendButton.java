/*
 * A FrameLayout that inflates the send_button layout and exposes its label, icon and loading image
 * through setters. In the constructor, XML attributes set the label's text, color, size, weight
 * and enabled state. The color can be a plain color or a skin attribute reference, which goes
 * through the skin-aware text view. The constructor also prepares an endless one-second linear
 * rotation about the center.
 */
package com.ixriza.news.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixriza.news.base.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.util.FontUtils;

public class SendButton extends FrameLayout {

    private UIModeTextView textView;
    private ImageView loadingImage;
    private ImageView iconImage;

    private boolean isLoadingState = false;
    private RotateAnimation spinAnimation;

    private String firstText = null;
    private String secondText = null;


    public SendButton(Context context) {
        this(context, null);
    }

    public SendButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the layout's views become children here; the lookups below rely
        // on its ids tv_text, iv_loading and iv_icon.
        LayoutInflater.from(getContext()).inflate(R.layout.send_button, this, true);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SendButton);
        textView = (UIModeTextView) findViewById(R.id.tv_text);
        textView.setText(a.getString(R.styleable.SendButton_buttonText));
        // The raw attribute string is read from the app namespace to tell a theme-attribute
        // reference from a plain color value.
        String colorResSour = attrs != null
                ? attrs.getAttributeValue("http://schemas.android.com/apk/res-auto","buttonTextColor")
                : null;
        // A "?" value is a skin attribute id
        if (colorResSour != null && colorResSour.startsWith("?")) {
            // Drops the leading "?" and parses the rest as an id; for example, "?123" gives 123.
            textView.setTextColorResIdSkin(Integer.parseInt(colorResSour.substring(1)));
        } else {
        	// Without the attribute, the label keeps its own color.
        	int color = a.getColor(R.styleable.SendButton_buttonTextColor, -1);
            if (a.hasValue(R.styleable.SendButton_buttonTextColor))
            	textView.setTextColor(color);
        }
        // getDimension already returns pixels, so the size is applied as px to avoid scaling it
        // twice.
        if (a.hasValue(R.styleable.SendButton_buttonTextSize))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SendButton_buttonTextSize, 0));
        // Always applies one of the two asset fonts; with the attribute absent, the regular font
        // is loaded.
        setTextBold(a.getBoolean(R.styleable.SendButton_buttonTextIsBold, false));
        // Defaults to enabled; the setEnabled override also passes the state to the label.
        setEnabled(a.getBoolean(R.styleable.SendButton_buttonEnable, true));
        // Recycled only after the last attribute read.
        a.recycle();

        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        iconImage = (ImageView) findViewById(R.id.iv_icon);

        // Turns from 0 to 359 degrees, so the first and last frames differ. It pivots on the
        // view's center (0.5 of its own width and height).
        spinAnimation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        spinAnimation.setDuration(1000L);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setFillAfter(true);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Size is in pixels. This changes the loading image's existing layout params, which inflation
     * provides.
     */
    public void setLoadingSize(int size) {
        ViewGroup.LayoutParams lp = loadingImage.getLayoutParams();
        lp.width = size;
        lp.height = size;
        loadingImage.setLayoutParams(lp);
    }

    public void setLoadingImageResource(int resourceId) {
        loadingImage.setImageResource(resourceId);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * TextView.setTextSize(float) takes sp, unlike the px unit used for the XML attribute.
     */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextBold(boolean bold) {
        if (bold) {
            // createFromAsset builds a new Typeface on every call.
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getBoldFontPath());
            textView.setTypeface(font);
        } else {
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getNormalFontPath());
            textView.setTypeface(font);
        }
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }


    /**
     * Goes through the skin-aware text view, so the color can follow skin changes.
     */
    public void setTextColorSkin(int skinResId) {
        textView.setTextColorResIdSkin(skinResId);
    }

    public void setImageResource(int resId) {
        iconImage.setImageResource(resId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
    }
}
