/*
 * Stops child playback in the subclass's recycler view whenever the activity pauses; subclasses
 * supply the view, and a null view is skipped.
 */
package com.ixriza.news.news;

import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.widget.recyclerview.ScrollHandlerRecyclerView;

public abstract class ScrollPauseActivity extends BaseDividerActivity {

    @Override
    public void onPause() {
        super.onPause();
        ScrollHandlerRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setChildrenPlaying(false);
        }
    }

    protected abstract ScrollHandlerRecyclerView getRecyclerView();
}
