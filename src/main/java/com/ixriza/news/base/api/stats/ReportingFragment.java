package com.ixriza.news.base.api.stats;

import com.ixriza.news.base.component.BaseFragment;

/**
 * A fragment whose time on screen is reported as a page while it is visible to the user:
 * getPageName names it (null: not reported).
 */
public abstract class ReportingFragment extends BaseFragment {

    private boolean pageStarted;

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            startPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        endPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            startPage();
        } else {
            endPage();
        }
    }

    private void startPage() {
        if (!pageStarted) {
            pageStarted = true;
            ReportSession.Holder.getInstance().onPageStart(getPageName());
        }
    }

    private void endPage() {
        if (pageStarted) {
            pageStarted = false;
            ReportSession.Holder.getInstance().onPageEnd(getPageName(), null);
        }
    }

    protected String getPageName() {
        return null;
    }
}
