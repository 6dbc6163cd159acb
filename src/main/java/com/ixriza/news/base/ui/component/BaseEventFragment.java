/*
 * Base fragment that lets subclasses supply an EventBus subscriber through startPageSession,
 * registering it once the activity is created and unregistering it on destroy. The defaults return
 * null, so nothing is registered unless a subclass overrides it, and onRefresh and onChange do
 * nothing.
 */
package com.ixriza.news.base.ui.component;

import android.os.Bundle;

import com.ixriza.news.base.api.stats.ReportingFragment;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.user.event.UserChangeEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventFragment extends ReportingFragment {

    public long pageId = -1;

    protected Event eventSubscriber;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        eventSubscriber = startPageSession();
        if (eventSubscriber != null) {
            EventBus.getDefault().register(eventSubscriber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same instance stored in onActivityCreated.
        if (eventSubscriber != null) {
            EventBus.getDefault().unregister(eventSubscriber);
        }
    }

    protected Event startPageSession() {
        return null;
    }

    @Override
    protected String getPageName() {
        return null;
    }
    
    public void onRefresh() {
    }
    
    @Override
    public void onChange(UserChangeEvent event) {
    }
}
