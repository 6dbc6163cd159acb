/*
 * Positions a round avatar by spring physics rather than by layout: each spring's current value is
 * a pixel coordinate, and its listener shifts the view until its edge matches. Chaining works by
 * adding this view's follower listeners to a leader's springs, so each leader update becomes this
 * view's new target and it trails behind.
 */
package com.ixriza.news.settings.view;

import android.content.Context;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.ixriza.news.base.ui.widget.misc.FrescoRoundImageView;

/**
 * One avatar of AvatarAnimateLayout. Its left and top edges are driven by two springs; a follower
 * listener lets another avatar's springs pull this one along.
 */
public class AvatarAnimateView extends FrescoRoundImageView {

    Spring springX;
    Spring springY;

    private final SpringListener followerListenerX = new SimpleSpringListener() {
        @Override
        public void onSpringUpdate(Spring leader) {
            // The target is the leader's current value, not its end value, so a chain of followers
            // lags step by step behind the head.
            springX.setEndValue(leader.getCurrentValue());
        }
    };

    private final SpringListener followerListenerY = new SimpleSpringListener() {
        @Override
        public void onSpringUpdate(Spring leader) {
            springY.setEndValue(leader.getCurrentValue());
        }
    };

    public AvatarAnimateView(Context context) {
        super(context);
        // Each view builds its own SpringSystem, so its two springs are driven by that system.
        SpringSystem system = SpringSystem.create();
        springX = system.createSpring();
        springY = system.createSpring();
        springX.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // The offset is relative: a value of 120.6 rounds to 121, and with getLeft() at
                // 100 the view moves 21 pixels so its left edge lands on 121.
                offsetLeftAndRight((int) Math.round(spring.getCurrentValue()) - getLeft());
            }
        });
        springY.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                offsetTopAndBottom((int) Math.round(spring.getCurrentValue()) - getTop());
            }
        });
    }

    public Spring getSpringX() {
        return springX;
    }

    public Spring getSpringY() {
        return springY;
    }

    public SpringListener getFollowerListenerX() {
        return followerListenerX;
    }

    public SpringListener getFollowerListenerY() {
        return followerListenerY;
    }

    public void loadImage(String url, int placeholderRes) {
        // The placeholder is set before the URI so it shows while the image loads.
        getHierarchy().setPlaceholderImage(placeholderRes);
        setImageURI(url);
    }

    /**
     * Places the avatar at once, with both springs at rest there.
     */
    public void setPosition(int left, int top) {
        springX.setCurrentValue(left);
        springY.setCurrentValue(top);
    }

    /**
     * Lets both springs carry the avatar to the given position.
     */
    public void animateTo(int left, int top) {
        springX.setEndValue(left);
        springY.setEndValue(top);
    }
}
