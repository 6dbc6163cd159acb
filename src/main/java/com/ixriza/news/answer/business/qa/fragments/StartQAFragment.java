/*
 * Start page that only supplies its layout; startPageSession is empty, so the base class still
 * binds views and fires the ready callback.
 */
package com.ixriza.news.answer.business.qa.fragments;

import com.ixriza.news.answer.R;

public final class StartQAFragment extends BaseQAFragment {

    public static StartQAFragment newInstance() { return new StartQAFragment(); }

    @Override
    protected final int getLayoutResId() {
        return R.layout.qa_fragment_start;
    }

    @Override
    protected final void startPageSession() {
    }

    @Override
    protected final String getPageName() { return null; }
}
