package com.ixriza.news.news.board.manage.drag;

/**
 * Listens to view reorder
 */
public interface ItemMoveListener {
    /**
     * Called when an item is moved
     *
     * @param fromPosition
     *            Previous position
     * @param toPosition
     *            New position
     */
    void onItemMove(int fromPosition, int toPosition);
}
