/*
 * Returns a view to its untransformed state: full alpha, unit scale, and zero translation and
 * rotation. The pivot is set to the centre from the measured size, by integer halves, so a 101×0
 * view pivots at (50,0). The interpolator and start delay of its animator are also cleared.
 */
package com.ixriza.news.base.ui.widget.recyclerview;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewResetUtil {

    public static void resetView(View view) {
        int identityWidth = view.getMeasuredWidth() / 2;
        int identityHeight = view.getMeasuredHeight() / 2;
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setTranslationY(view, 0f);
        ViewCompat.setTranslationX(view, 0f);
        ViewCompat.setRotation(view, 0f);
        ViewCompat.setRotationY(view, 0f);
        ViewCompat.setRotationX(view, 0f);
        ViewCompat.setPivotY(view, identityHeight);
        ViewCompat.setPivotX(view, identityWidth);
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }
}
