/*
 * Lays out an image above a tip text in a centred vertical column, used as a placeholder for empty
 * or error states. The setters write to the two child views and return silently if their target
 * view is missing. If the image is a frame animation, it runs only while this view is attached.
 */
package com.ixriza.news.base.component.load;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriza.news.base.R;
import com.ixriza.news.base.component.uimode.view.UIModeImageView;

public final class LoadStateView extends LinearLayout {

    private UIModeImageView imageView;
    private TextView tipView;

    public LoadStateView(Context context) {
        super(context);
        // Inflates the layout with this view as parent, so the child lookups below search its
        // content.
        inflate(context, R.layout.base_load_state_view, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        imageView = (UIModeImageView) findViewById(R.id.iv_image);
        tipView = findViewById(R.id.tv_tip);
    }

    public final void setTip(String text) {
        // A null text is ignored, leaving any tip already shown.
        if (null == text) {
            return;
        }
        if (null == tipView) {
            return;
        }
        tipView.setText(text);
    }

    public final void setTipColor(int colorSkin) {
        if (null == tipView) {
            return;
        }
        // The argument goes straight to setTextColor, so it is read as a colour value, not a
        // resource id.
        tipView.setTextColor(colorSkin);
    }

    public final void setTip(int resId) {
        setTip(getContext().getString(resId));
    }

    public final void setImage(int resId) {
        if (null == imageView) {
            return;
        }
        imageView.setImageResource(resId);
    }

    public final void setImageSkin(int resId) {
        if (null == imageView) {
            return;
        }
        imageView.setImageSkin(resId);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == imageView) {
            return;
        }
        // The drawable is read when the view attaches. An AnimationDrawable set after attach is
        // not started here, and any other drawable is left alone.
        Drawable drawable = imageView.getDrawable();
        if (null != drawable) {
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null == imageView) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (null != drawable) {
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}
