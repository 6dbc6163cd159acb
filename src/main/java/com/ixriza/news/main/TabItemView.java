/*
 * Bottom tab cell that inflates the icon-and-title layout, ties an optional EventBus subscriber to
 * its window attachment, reports its icon's size and screen position, and plays a grow-then-shrink
 * bounce on the icon.
 */
package com.ixriza.news.main;

import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.ixriza.news.R;
import com.ixriza.news.base.component.event.EventMarker;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeConstraintLayout;

import org.greenrobot.eventbus.EventBus;

public final class TabItemView extends UIModeConstraintLayout {
    private MainActivity activity;
    /**
     * Must be set before the view is attached; it is registered in onAttachedToWindow and
     * unregistered in onDetachedFromWindow, so each registration has a matching removal.
     */
    EventMarker subscriber;

    TextView titleView;
    BaseDraweeView iconView;

    private ScaleAnimation bounceAnimation;

    public TabItemView(MainActivity activity) {
        super(activity);
        
        this.activity = activity;

        // Children may draw beyond this layout's bounds, which leaves room for the enlarged icon.
        setClipChildren(false);

        LayoutInflater.from(getContext()).inflate(R.layout.main_tab_item, this, true);

        titleView = (TextView) findViewById(R.id.tv_title);
        iconView = (BaseDraweeView) findViewById(R.id.iv_icon);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (subscriber != null) {
            EventBus.getDefault()
                    .register(subscriber);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscriber != null) {
            EventBus.getDefault()
                    .unregister(subscriber);
        }
    }

    /**
     * Width and height read 0 until the icon has been laid out.
     */
    public final int[] getTabIconSize() {
        return new int[]{iconView.getWidth(), iconView.getHeight()};
    }

    /**
     * Returns the screen x and y of the icon's top-left corner.
     */
    public final int[] getTabIconLayout() {
        final int[] location = new int[2];
        iconView.getLocationOnScreen(location);
        return location;
    }

    public final void playBounce() {
        // The animation is built once and reused; a running bounce is cancelled before it
        // restarts.
        if (bounceAnimation != null) {
            bounceAnimation.cancel();
        } else {
            // Scales from 1.0 to 1.3 about the icon's center over 200 ms, and fillAfter holds it
            // at 1.3 until the shrink starts.
            bounceAnimation = new ScaleAnimation(1.00f, 1.3f, 1.00f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            bounceAnimation.setDuration(200);
            bounceAnimation.setFillAfter(true);
            bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(final Animation animation) {
                }

                @Override
                public final void onAnimationEnd(final Animation animation) {
                    // No shrink starts once the activity is finishing; otherwise a second 200 ms
                    // animation brings the icon back from 1.3 to 1.0.
                    if (activity.isFinishing()) return;
                    final ScaleAnimation shrinkAnimation = new ScaleAnimation(1.3f, 1.00f, 1.3f, 1.00f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    shrinkAnimation.setDuration(200);
                    shrinkAnimation.setFillBefore(true);
                    iconView.startAnimation(shrinkAnimation);
                }

                @Override
                public final void onAnimationRepeat(final Animation animation) {
                }
            });
        }
        iconView.startAnimation(bounceAnimation);
    }
}
