/*
 * Pauses Fresco's global image pipeline while the user drags the list and resumes it when
 * scrolling becomes idle. The pausedImages flag records the pause so that detaching the view
 * resumes the pipeline again.
 */
package com.ixriza.news.base.ui.widget.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;

@Deprecated
public class GlideSlideRecyclerView extends BaseRecyclerView {

    private Activity activity;

    private boolean pausedImages;

    public GlideSlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) getContext();

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is dragging. State 2, settling, changes nothing, so images stay paused
                // through a fling until the list is idle.
                if (newState == 1) {//滚动时
                    Fresco.getImagePipeline().pause();
                    pausedImages = true;

                } else if (newState == 0) {//滚动结束时
                    // No resume happens once the activity is finishing or destroyed. isDestroyed
                    // exists only from API 17.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                        return;
                    }
                    Fresco.getImagePipeline().resume();
                    pausedImages = false;
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pipeline is shared across the app, so a pause still active at detach is undone here.
        if (pausedImages) {
            pausedImages = false;
            Fresco.getImagePipeline().resume();
        }
    }
}
