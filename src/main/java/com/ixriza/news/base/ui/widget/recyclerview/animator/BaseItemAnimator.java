package com.ixriza.news.base.ui.widget.recyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The lists' item animator: the support library's default one.
 */
public class BaseItemAnimator extends DefaultItemAnimator {
}
