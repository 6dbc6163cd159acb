package com.ixriza.news.news.board.manage.drag;

/**
 * Listens the view holder state during dragging
 */
public interface DragStateListener {
    /**
     * Called when an item is being selected to move
     */
    void onItemSelected();

    /**
     * Called when an item is released to stop moving
     */
    void onItemReleased();
}
