/*
 * Header strip holding a tappable tip; MediaFeedView shows or hides it through setTipVisibility,
 * driven by feed load results. Tapping the tip logs an analytics event, hides the tip and asks the
 * main screen over EventBus to change tab.
 */
package com.ixriza.news.news.follow;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.holder.ConfigHolder;
import com.ixriza.news.main.MainTab;

import org.greenrobot.eventbus.EventBus;

public final class FollowTipView extends RelativeLayout {
    private AppCompatTextView tipView;

    public FollowTipView(Context context) {
        super(context);

        // Inflated without attaching so the root can be added once the tip is set up.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.media_followed_feed_view, this, false);
        tipView = (AppCompatTextView) rootView.findViewById(R.id.tv_tip);
        // Converts 20dp to pixels for horizontal padding, e.g. 40px at density 2.0.
        tipView.setPadding((int)(20 * getResources().getDisplayMetrics().density), 0, (int)(20 * getResources().getDisplayMetrics().density), 0);
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().reportEvent("toFrontButtonClick", null, false);
                setTipVisibility(GONE);
                // Switch the main screen to the news tab
                EventBus.getDefault().post(new ConfigHolder(MainTab.TAB_NEWS));
            }
        });

        addView(rootView);
    }

    public void setTipVisibility(int visibility) {
        tipView.setVisibility(visibility);
    }
}
