package com.ixriza.news.base.ui.widget.recyclerview.animator;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * The lists' item animator; with supportsChangeAnimations false an item updated in place is not
 * cross-faded.
 */
public class BaseItemAnimator extends DefaultItemAnimator {

    public boolean supportsChangeAnimations = true;

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return !supportsChangeAnimations || super.canReuseUpdatedViewHolder(viewHolder);
    }
}
