/*
 * Placeholder row, 66dp tall and full width, that centers a refresh button from its own layout and
 * swallows taps on the empty area around the button.
 */
package com.ixriza.news.news.board.itemview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.ui.widget.textview.TextImageTextView;

public class RefreshPlaceHolderView extends UIModeLinearLayout {
    @BindView(R.id.tv_refresh)
    TextImageTextView mTvRefresh;

    public RefreshPlaceHolderView(Context context) {
        super(context, null);
        inflate(context, R.layout.board_content_refresh_placeholder, this);
        setGravity(Gravity.CENTER);
        // Converts 66dp to pixels, so on a density-3 screen the row is 198px tall.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, getResources().getDisplayMetrics());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Binding must follow inflate, since it looks up tv_refresh inside the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
         if(event.getAction() == MotionEvent.ACTION_DOWN){
            StringBuilder sb = new StringBuilder()
                    .append("left Right ")
                    .append(mTvRefresh.getLeft())
                    .append(" ")
                    .append(mTvRefresh.getRight());
            // Child bounds and event coordinates are both in this view's space; the comparisons
            // are strict, so a touch exactly on an edge counts as outside.
            if(mTvRefresh.getLeft() < event.getX() && event.getX() < mTvRefresh.getRight()
                    && mTvRefresh.getTop() < event.getY() && event.getY() < mTvRefresh.getBottom()){
                return super.onTouchEvent(event);
            }
            // consume touches outside the refresh button so parents don't intercept them
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // Only ACTION_DOWN is tested; the rest of the gesture goes to the default handling.
        return super.onTouchEvent(event);
    }
}
