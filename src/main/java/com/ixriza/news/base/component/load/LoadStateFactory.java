/*
 * Supplies the state views a StateViewFactory caller asks for. The empty, server error and network
 * error cases each get a new LoadStateView with its own skinned image and tip text. Loading gets a
 * DefaultLoadingView.
 */
package com.ixriza.news.base.component.load;

import android.content.Context;
import android.view.View;

import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.news.base.R;

public class LoadStateFactory implements StateViewFactory {

    @Override
    public View createEmptyView(Context context) {
        // Every call returns a new view, so no instance is shared between callers.
        LoadStateView loadStateView = new LoadStateView(context);
        loadStateView.setImageSkin(R.drawable.common_state_no_data);
        loadStateView.setTip(R.string.news_no_data_tooltip);
        return loadStateView;
    }

    @Override
    public View createLoadingView(Context context) {
        return new DefaultLoadingView(context);
    }

    @Override
    public View createErrorView(Context context) {
        LoadStateView loadStateView = new LoadStateView(context);
        loadStateView.setImageSkin(R.drawable.common_state_failure);
        loadStateView.setTip(R.string.news_server_error_message);
        return loadStateView;
    }

    @Override
    public View createNetworkErrorView(Context context) {
        LoadStateView loadStateView = new LoadStateView(context);
        loadStateView.setImageSkin(R.drawable.common_state_network_error);
        loadStateView.setTip(R.string.news_no_internet_connection_message);
        return loadStateView;
    }

    @Override
    public View createOfflineView() {
        // No offline view is built; callers get null for this state.
        return null;
    }
}
