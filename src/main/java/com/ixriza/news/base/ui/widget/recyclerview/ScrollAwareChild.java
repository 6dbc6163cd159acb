package com.ixriza.news.base.ui.widget.recyclerview;

/**
 * Child view of a {@link ScrollHandlerRecyclerView}.
 */

public interface ScrollAwareChild {


    /**
     * True for the single most visible child once scrolling stops, false for the rest.
     */
    void setCurrent(boolean isCurrent);

    /**
     * Sent by setChildrenPlaying to every attached child.
     */
    void setPlaying(boolean isPlaying);
}
