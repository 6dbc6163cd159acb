/*
 * A load-more indicator built on PointCycleView that starts hidden and takes skinned backgrounds
 * through StyleBinder.
 */
package com.ixriza.news.base.ui.component.loadstate;

import android.content.Context;
import android.util.AttributeSet;

import com.ixriza.app.framework.component.view.PointCycleView;
import com.ixriza.business.framework.skin.StyleBinder;

/**
 * @desc 加载更多状态view
 */
public class CommonLoadMoreView extends PointCycleView {

    public CommonLoadMoreView(Context context) {
        this(context, null);
    }

    public CommonLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        // Starts GONE so it takes no space until a caller makes it visible; the layout editor
        // preview returns early and skips this.
        setVisibility(GONE);
    }

    public void setContentBackgroundSkin(int id) {
        setBackgroundSkin(id);
    }

    public void setBackgroundSkin(int skinRes) {
        StyleBinder.applyBackground(this, skinRes);
    }
}
