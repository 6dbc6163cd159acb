/*
 * Builds a horizontal row of an icon and a text, and keeps the icon in step with the liked flag.
 * setLiked, setSrc and setLikedImageResource each store their input and then call updateIcon,
 * which picks the liked or unliked resource. changeLiked is the toggle for callers and also runs
 * the swell animation, but only on the way into liked. The text size is read once in the
 * constructor, from DimenResolver when its context is set, else from this view's own resources.
 */
package com.ixriza.app.framework.component.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriza.business.framework.skin.DimenResolver;
import com.ixriza.news.R;

/**
 * A like button: an icon (one image when liked, another when not) and the like count. Turning it
 * to liked makes the icon swell and spring back. The count follows the app's text-size setting.
 */
public class BoomLikeView extends LinearLayout {

    /**
     * Public and writable directly; assigning it here does not refresh the icon, only setLiked
     * does.
     */
    public boolean liked;

    private final ImageView iconView;
    private final TextView textView;
    @DrawableRes
    private int srcRes;
    @DrawableRes
    private int likedRes;

    public BoomLikeView(Context context) {
        this(context, null);
    }

    public BoomLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        // Four density-independent pixels between icon and count, e.g. 8 px at density 2.0.
        textView.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setVisibility(GONE);
        DimenResolver resolver = DimenResolver.Holder.instance;
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX; the default sp
        // unit would scale the size a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolver.context != null
                ? resolver.getDimension(R.dimen.boom_like_text_size)
                : getResources().getDimension(R.dimen.boom_like_text_size));
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        updateIcon();
    }

    /**
     * Turns the button to the state asked for; false (and nothing changes) when it is already in
     * it.
     */
    public boolean changeLiked(boolean like) {
        // Returning early keeps a repeated like from replaying the animation.
        if (liked == like) {
            return false;
        }
        setLiked(like);
        if (like) {
            boom();
        }
        return true;
    }

    /**
     * The count; null or empty hides it.
     */
    public void setText(String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextBold(boolean bold) {
        textView.setTypeface(Typeface.create(textView.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * The icon while not liked.
     */
    public void setSrc(@DrawableRes int resId) {
        srcRes = resId;
        updateIcon();
    }

    public void setLikedImageResource(@DrawableRes int resId) {
        likedRes = resId;
        updateIcon();
    }

    private void updateIcon() {
        int res = liked ? likedRes : srcRes;
        // Zero means no resource is set for this state, and the current image is then left as it
        // was; so calling setLiked(true) before setLikedImageResource keeps showing the unliked
        // icon.
        if (res != 0) {
            iconView.setImageResource(res);
        }
    }

    private void boom() {
        AnimatorSet set = new AnimatorSet();
        // Both axes go 1 to 1.4 to 1 over the same 300 ms, so the icon grows by 40 percent and
        // returns to its size.
        set.playTogether(ObjectAnimator.ofFloat(iconView, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(iconView, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(300);
        set.start();
    }
}
