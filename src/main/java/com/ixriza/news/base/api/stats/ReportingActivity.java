package com.ixriza.news.base.api.stats;

import android.view.View;

import com.ixriza.news.base.component.BaseActivity;

import java.util.Map;

/**
 * An activity whose time on screen is reported as a page: getPageName names it (null or
 * suppressTracking: not reported), getPageParams adds params to the report.
 */
public abstract class ReportingActivity extends BaseActivity {

    private boolean trackingSuppressed;

    @Override
    public void onResume() {
        super.onResume();
        if (!trackingSuppressed) {
            ReportSession.Holder.getInstance().onPageStart(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!trackingSuppressed) {
            ReportSession.Holder.getInstance().onPageEnd(getPageName(), getPageParams());
        }
    }

    /**
     * This screen is not reported as a page (the page on screen stays the one before it).
     */
    protected final void suppressTracking() {
        trackingSuppressed = true;
    }

    protected String getPageName() {
        return null;
    }

    protected Map<String, Object> getPageParams() {
        return null;
    }

    /**
     * Whether the page has a title bar that setTitleBarVisible may show or hide; none by default.
     */
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * The page's title bar view, or null.
     */
    protected View getTitleView() {
        return null;
    }

    public void setTitleBarVisible(boolean visible) {
        View titleView = getTitleView();
        if (hasTitleBar() && titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
