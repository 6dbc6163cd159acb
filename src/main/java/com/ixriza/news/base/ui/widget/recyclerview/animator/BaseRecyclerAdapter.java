package com.ixriza.news.base.ui.widget.recyclerview.animator;

/**
 * The name the comment lists use for BaseItemAnimator.
 */
public class BaseRecyclerAdapter extends BaseItemAnimator {
}
