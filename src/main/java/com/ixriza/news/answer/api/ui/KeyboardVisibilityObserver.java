package com.ixriza.news.answer.api.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 主要作用是监听键盘是否显示，显示的状态
 */
public final class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * 键盘显示
     */
    private boolean keyboardShown = false;

    /**
     * 被监听的view
     */
    public View targetView;

    /**
     * 键盘显示隐藏监听器
     */
    public OnKeyboardVisibilityListener listener;

    /**
     * 传入监听的目标view
     * @param view 根view
     */
    public KeyboardVisibilityObserver(View view) {
        this.targetView = view;
        keyboardShown = false;
        // Registers itself at once. The listener field is public and set afterwards, so changes
        // before that update the state but are not reported.
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        targetView.getWindowVisibleDisplayFrame(r);

        int visibleHeight = r.bottom - r.top;
        // Height hidden by the keyboard or other insets. A root of 1920 with 1100 visible gives
        // 820, above 640, so the keyboard counts as shown.
        int heightDiff = targetView.getRootView().getHeight() - visibleHeight;

        // Only transitions are reported; a difference of exactly one third changes nothing either
        // way.
        if (!keyboardShown && heightDiff > targetView.getRootView().getHeight() / 3) {
            // if more than a third of the screen size, it's likely a keyboard is shown
            keyboardShown = true;
            if (listener != null) listener.onVisibilityChanged(true);
        } else if (keyboardShown && heightDiff < targetView.getRootView().getHeight() / 3) {
            keyboardShown = false;
            if (listener != null) listener.onVisibilityChanged(false);
        }
    }
}
