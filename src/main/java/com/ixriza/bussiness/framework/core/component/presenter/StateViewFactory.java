package com.ixriza.bussiness.framework.core.component.presenter;

import android.content.Context;
import android.view.View;

/**
 * The interface State view factory.
 */
public interface StateViewFactory {

    /**
     * A null result here or from either error method still changes the state, but no view is
     * added.
     */
    View createEmptyView(Context context);

    View createErrorView(Context context);

    View createNetworkErrorView(Context context);

    /**
     * Gets loading view.
     *
     * @param context the context
     * @return the loading view
     */
    View createLoadingView(Context context);

    /**
     * Create offline view
     * @return offline view
     */
    View createOfflineView();
}
