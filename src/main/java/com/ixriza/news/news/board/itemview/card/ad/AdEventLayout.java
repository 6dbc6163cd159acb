/*
 * Turns a touch released inside this LinearLayout into one ad-click callback. It consumes
 * ACTION_DOWN so the rest of the gesture is routed here, calls the registered
 * OnAdEventClickListener on ACTION_UP, and hands every event except ACTION_DOWN to the normal
 * LinearLayout handling.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class AdEventLayout extends LinearLayout {
    private OnAdEventClickListener mClickListener;

    public AdEventLayout(Context context) {
        super(context);
    }

    public AdEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdEventLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        new StringBuilder("[AdEventLayout]onTouchEvent ").append(ev.getAction());
        // Returning true claims the gesture. Without it, a non-clickable layout reports the down
        // as unhandled and never receives the ACTION_UP below.
        if( ev.getAction() == MotionEvent.ACTION_DOWN ) {
            return true;
        } else if( ev.getAction() == MotionEvent.ACTION_UP ) {
            // The listener is null until setAdEventClickListener runs; until then a release just
            // passes on to super.
            if( mClickListener != null ) {
                mClickListener.onAdClick();
            }
        }

        return super.onTouchEvent(ev);
    }

    public void setAdEventClickListener(OnAdEventClickListener l) {
        mClickListener = l;
    }

    public interface OnAdEventClickListener {
        public void onAdClick();
    }
}
