/*
 * A recycler view that decides on each move whether its parent may intercept. On press it blocks
 * parent interception. On each move it keeps blocking only while horizontal travel from the press
 * point exceeds vertical travel, so a sideways list can sit inside a vertically scrolling parent.
 */
package com.ixriza.news.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;

public class HorizontalRecyclerView  extends BaseRecyclerView{
    private float lastX;
    private float lastY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX() ;
                lastY = ev.getY();

                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float f = ev.getX() ;
                float g = ev.getY() ;

                // Distances are measured from the press point, not the last move. For example, 30
                // px right and 10 px down keeps the parent out, while a tie hands the gesture
                // back.
                boolean down = Math.abs(lastX - f)>Math.abs(lastY - g);
                getParent().requestDisallowInterceptTouchEvent(down);
                break;

            default:
                break;

        }

        return super.dispatchTouchEvent(ev);
    }
}
