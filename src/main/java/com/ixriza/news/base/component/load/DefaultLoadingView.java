/*
 * Shows a centred FlashView holding the loading drawable and drives its sweep with an
 * ObjectAnimator tied to window attach and detach. The animator and a running flag live on the
 * FlashView and are read and written directly here. Attach starts the sweep only once, and detach
 * cancels it and clears the flag so the next attach can start it again.
 */
package com.ixriza.news.base.component.load;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.ixriza.app.framework.component.view.FlashView;
import com.ixriza.news.base.R;

public class DefaultLoadingView extends FrameLayout {

    private FlashView flashView;

    public DefaultLoadingView(Context context) {
        // Forwards through the private byte overload to reach the three-argument constructor with
        // no attributes and no default style.
        this(context, (byte) 0);
    }

    private DefaultLoadingView(Context context, byte not_used) {
        this(context, null, 0);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flashView = new FlashView(getContext());
        flashView.setImage(R.drawable.common_loading_flash);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(flashView, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != flashView) {
            // The running flag stops a second attach from restarting an animation that is already
            // playing.
            if (!flashView.running) {
                flashView.running = true;
                // the flash sweep is created lazily and repeats until the view is detached
                if (null == flashView.animator) {
                    // Animates the FlashView's percent property from 0 to 1.5 by name, so
                    // FlashView must expose a matching float setter. The duration is read from the
                    // FlashView only when the animator is first built.
                    flashView.animator = ObjectAnimator.ofFloat(flashView, "percent", 0.0F, 1.5F);
                    flashView.animator.setInterpolator(new LinearInterpolator());
                    flashView.animator.setDuration(flashView.duration);
                    flashView.animator.setRepeatCount(ObjectAnimator.INFINITE);
                }
                flashView.animator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != flashView) {
            if (null != flashView.animator) {
                flashView.animator.cancel();
            }
            // The animator is kept, not discarded, so the next attach restarts the same instance.
            flashView.running = false;
        }
    }
}
