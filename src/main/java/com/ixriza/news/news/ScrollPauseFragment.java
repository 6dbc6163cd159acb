/*
 * Turns child playback in the subclass's recycler view on or off with the fragment's visibility
 * hint, and always turns it off when the fragment pauses.
 */
package com.ixriza.news.news;

import com.ixriza.news.base.ui.component.lazy.LazyFragment;
import com.ixriza.news.base.ui.widget.recyclerview.ScrollHandlerRecyclerView;

public abstract class ScrollPauseFragment extends LazyFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes that arrive before LazyFragment marks the fragment loaded are
        // ignored, so playback is never toggled on an unloaded view.
        if (loaded) {
            updateScrollHandling(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause, turning playback off even while the visibility hint is still
        // true.
        updateScrollHandling(false);
    }

    private void updateScrollHandling(boolean enable) {
        ScrollHandlerRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setChildrenPlaying(enable);
        }
    }

    protected abstract ScrollHandlerRecyclerView getRecyclerView();
}
