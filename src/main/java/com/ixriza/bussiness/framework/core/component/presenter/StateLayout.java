/*
 * Switches a container between its own child views and one placeholder view for each non-content
 * state: empty, error, network error, loading and offline. The StateViewFactory builds each
 * placeholder the first time its state is entered, and the view is cached in stateViews at the
 * index of the state constant. attach must supply the container before the first non-content show
 * call, because refreshChildVisibility reads it and the factory receives its context. release
 * drops every reference, after which the show methods and attach return at once.
 */
package com.ixriza.bussiness.framework.core.component.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * StateLayout 请求状态布局，"无网络"、"加载失败"、"加载中"
 * 也可用来控制任何子View的显示/隐藏
 */
public class StateLayout implements BasePresenter {
    /**
     * The non-content constants double as indexes into stateViews, so they must stay within 0 to
     * 4.
     */
    public final static int STATE_EMPTY = 0;
    public final static int STATE_ERROR = 1;
    public final static int STATE_NETWORK_ERROR = 2;
    public final static int STATE_LOADING = 3;
    public final static int STATE_OFFLINE = 4;
    public final static int STATE_CONTENT = 5;

    RetryListener retryListener;
    private ViewGroup container;
    private Context context;
    /**
     * Starts as content, so a showContent call before any other show call returns without touching
     * the container.
     */
    private int state = STATE_CONTENT;

    private StateViewFactory viewFactory;
    /**
     * Cached placeholder per state; a slot stays null until its state is first shown and the
     * factory returns a view.
     */
    private View[] stateViews;
    /**
     * Snapshot of the container's original children and their visibilities, taken once so content
     * can be restored exactly.
     */
    private View[] childViews;
    private int[] childVisibilities;
    private boolean released = false;
    private boolean childrenSaved = false;

    public StateLayout(RetryListener retryListener, StateViewFactory viewFactory) {
        // Five slots cover states 0 to 4; STATE_CONTENT (5) has no placeholder and is never used
        // as an index here.
        stateViews = new View[5];
        this.viewFactory = viewFactory;
        this.retryListener = retryListener;

    }

    /**
     * Attaching the same container again is ignored; a different container replaces the old one,
     * but the child snapshot already taken is kept.
     */
    @Override
    public final void attach(ViewGroup container) {
        if (released) {
            return;
        }
        if (container == null) {
            return;
        }

        if (container == this.container) {
            return;
        }
        context = container.getContext();
        this.container = container;
    }

    private View getStateView(int state) {
        View v = stateViews[state];
        if (v == null) {
            return null;
        }
        return v;
    }

    /**
     * All show methods funnel into this to apply the current state to the container.
     */
    private void refreshChildVisibility() {
        ViewGroup container = this.container;
        // The first call records children before any placeholder is added, so placeholders never
        // enter the snapshot; children added later are not tracked.
        if (!childrenSaved) {
            childrenSaved = true;
            int childCount = container.getChildCount();
            childViews = new View[childCount];
            childVisibilities = new int[childCount];
            for (int i = 0; i < container.getChildCount(); i++) {
                View childView = container.getChildAt(i);
                if (childView != null) {
                    childViews[i] = childView;
                    childVisibilities[i] = childView.getVisibility();
                }
            }
        }

        if (!childrenSaved) {
            return;
        }

        int state = this.state;
        // Content: every attached placeholder is removed and each saved child gets back its
        // recorded visibility.
        if (state == STATE_CONTENT) {
            // make content
            if (stateViews == null) {
                return;
            }
            for (View stateView : stateViews) {
                if (stateView != null && stateView.getParent() != null) {
                    container.removeView(stateView);
                }
            }

            // A child that was INVISIBLE when snapshotted returns to INVISIBLE, not VISIBLE.
            for (int i = 0; i < childViews.length; i++) {
                View childView = childViews[i];
                if (childView != null) {
                    childView.setVisibility(childVisibilities[i]);
                }
            }

        } else {
            // Guards against a state with no slot in stateViews.
            if (stateViews == null || state >= stateViews.length) {
                return;
            }

            // hide the children and show the state view
            for (View view : childViews) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            // Any placeholder from the previous state is detached first, so at most one
            // placeholder is in the container at a time.
            for (View stateView : stateViews) {
                if (stateView != null && stateView.getParent() != null) {
                    container.removeView(stateView);
                }
            }
            View v = stateViews[state];
            if (v != null && v.getParent() == null) {
                ViewGroup.LayoutParams p = v.getLayoutParams();

                // A placeholder without its own layout params fills the container in both
                // directions.
                if (null == p) {
                    p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }

                container.addView(v, p);
            }
        }

    }

    @Override
    public void showEmpty() {
        if (released) {
            return;
        }
        // Repeating the current state does nothing; calling showEmpty twice neither rebuilds the
        // view nor refreshes children.
        if (state == STATE_EMPTY) {
            return;
        }
        state = STATE_EMPTY;
        View v = getStateView(state);
        if (v == null) {
            v = viewFactory.createEmptyView(context);
            if (null == v) {
                return;
            }
            // Unlike the error and offline views, the empty view gets no retry click.
            stateViews[state] = v;

        }
        // The cached view is reused on every later entry into this state.
        refreshChildVisibility();
    }

    @Override
    public void showContent() {
        if (released) {
            return;
        }
        if (state == STATE_CONTENT) {
            return;
        }
        state = STATE_CONTENT;
        refreshChildVisibility();
    }

    @Override
    public void showError() {
        showError((String)null);
    }

    @Override
    public void showError(String errorMessage) {
        if (released) {
            return;
        }
        if (state == STATE_ERROR) {
            return;
        }
        state = STATE_ERROR;
        View v = getStateView(state);
        if (v == null) {
            v = viewFactory.createErrorView(context);
            if (null == v) {
                return;
            }

            // Error, network-error and loading views get the retry click, and an offline view with
            // no tap of its own. The empty view does not.
            bindRetryClick(v);

            stateViews[state] = v;
        }

        refreshChildVisibility();
    }

    @Override
    public void showOffline() {
        if (released) {
            return;
        }
        if (state == STATE_OFFLINE) {
            return;
        }
        state = STATE_OFFLINE;
        View v = getStateView(state);
        if (v == null) {
            v = viewFactory.createOfflineView();
            if (null == v) {
                return;
            }
            // A factory-built offline view that already has its own click listener keeps it
            // instead of triggering a retry.
            if (!v.hasOnClickListeners()) {
                bindRetryClick(v);
            }
            stateViews[state] = v;
        }

        refreshChildVisibility();
    }

    @Override
    public void showNetworkError() {
        showNetworkError(null);
    }

    @Override
    public void showNetworkError(String errorMessage) {
        if (released) {
            return;
        }
        if (state == STATE_NETWORK_ERROR) {
            return;
        }
        state = STATE_NETWORK_ERROR;
        View v = getStateView(state);
        if (v == null) {
            v = viewFactory.createNetworkErrorView(context);
            if (null == v) {
                return;
            }
            bindRetryClick(v);
            stateViews[state] = v;
        }
        refreshChildVisibility();
    }

    @Override
    public final void showLoading() {
        if (released) {
            return;
        }
        if (state == STATE_LOADING) {
            return;
        }
        state = STATE_LOADING;
        View v = getStateView(state);
        if (v == null) {
            v = viewFactory.createLoadingView(context);
            // The loading view is stored without a null check, unlike the other show methods.
            bindRetryClick(v);
            stateViews[state] = v;
        }
        refreshChildVisibility();
    }

    @Override
    public final void release() {
        // Setting this first makes every later show call and attach return at once; state is kept,
        // so the is methods still report the last state.
        released = true;
        context = null;
        childVisibilities = null;
        viewFactory = null;
        container = null;
        clearViews(stateViews);
        clearViews(childViews);
        stateViews = null;
        childViews = null;
    }

    /**
     * Nulls each slot so the arrays stop referencing views even if another reference to an array
     * remains.
     */
    private static void clearViews(Object[] views) {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            views[i] = null;
        }
    }

    /**
     * Bind retry click.
     *
     * @param view the view
     */
    private void bindRetryClick(View view) {
        // The listener reads the retryListener field on each click rather than capturing it, so a
        // null field just makes clicks do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    @Override
    public final boolean isNetworkError() {
        // These checks read only the state field, so they answer even after release.
        return STATE_NETWORK_ERROR == state;
    }

    @Override
    public final boolean isContent() {
        return STATE_CONTENT == state;
    }

    @Override
    public final boolean isEmpty() {
        return state == STATE_EMPTY;
    }

    @Override
    public final boolean isLoading() {
        return state == STATE_LOADING;
    }

    @Override
    public final boolean isOffline() {
        return STATE_OFFLINE == state;
    }
}
