/*
 * Sets up ItemTouchHelper for drag-to-reorder only. Swiping is off, and so is starting a drag by
 * long press, so a drag begins only when code calls the helper's startDrag. Each accepted move
 * goes to the adapter if it implements ItemMoveListener. View holders that implement
 * DragStateListener are told when they are picked up and when they are let go. Grid layouts can
 * drag in all four directions; other layouts can drag only vertically.
 */
package com.ixriza.news.news.board.manage.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class DragCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down, plus left and right for grid layouts
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
            || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager ? 15 : 3;
        // Drag flags for the idle and drag states, no swipe flags
        return dragFlags << 16 | dragFlags;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
        RecyclerView.ViewHolder target) {
        // Holders of different view types never trade places. Returning false tells
        // ItemTouchHelper the move did not happen, so the adapter is not told.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Positions are read when the move happens, so they already include earlier moves. True is
        // returned whether or not the adapter listens.
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            final ItemMoveListener listener = (ItemMoveListener) recyclerView.getAdapter();
            listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // This method is not final, unlike the others, so a subclass can turn long-press dragging
        // back on.
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 is the idle action state
        if (actionState != 0) {
            if (viewHolder instanceof DragStateListener) {
                ((DragStateListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called once the drag ends and its settle animation has finished, pairing with the
        // earlier onItemSelected call.
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onItemReleased();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
