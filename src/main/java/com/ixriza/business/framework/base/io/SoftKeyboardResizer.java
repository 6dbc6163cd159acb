package com.ixriza.business.framework.base.io;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * adjustResize does nothing for a full-screen window: this shrinks the content view by the height
 * the soft keyboard covers, and gives it back when the keyboard hides.
 */
public final class SoftKeyboardResizer {

    private final View childView;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public SoftKeyboardResizer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childView = content.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
        childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        childView.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom;
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = childView.getRootView().getHeight();
        int covered = fullHeight - usableHeight;
        // More than a quarter of the screen covered means the keyboard is showing.
        layoutParams.height = covered > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        childView.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
