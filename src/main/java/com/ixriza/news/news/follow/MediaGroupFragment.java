/*
 * Fragment showing media categories in a divided vertical list, filled by a MediaGroupListLoader
 * started from onViewCreated. The loader's callback moves the presenter between loading, content,
 * empty and error states, and onRetry reuses the same loader. onDestroyView cancels and drops the
 * loader, so retries after that do nothing.
 */
package com.ixriza.news.news.follow;

import android.os.Bundle;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.bussiness.framework.core.events.Cancelable;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.component.BaseEventFragment;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.follow.adapter.MediaCategoryAdapter;
import com.ixriza.news.news.follow.category.MediaGroupListLoader;
import com.ixriza.news.news.follow.data.MediaCategory;
import com.ixriza.news.news.follow.data.MediaGroupList;

import java.util.List;

/**
 * Lists media categories and opens a category's detail page on tap. Every state-view call is
 * null-checked because presenter may be absent.
 */
public class MediaGroupFragment extends BaseEventFragment {
    /**
     * Both views are assigned by ButterKnife.bind in onViewCreated, so they are null before that.
     */
    @BindView(R.id.recycler_view)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.root_layout)
    ViewGroup mRootLayout;

    /**
     * Created in onViewCreated; the result callback checks it before filling the list.
     */
    MediaCategoryAdapter adapter;
    private Cancelable loader;

    @Override
    public final int getLayoutResId() {
        return R.layout.media_followed_list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Attaches the state views to the root layout before any loading state is shown.
        if (presenter != null) {
            presenter.attach(mRootLayout);
        }

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        BaseItemFilter decoration = new BaseItemFilter(getContext());
        decoration.showDivider = true;
        mRecyclerView.addItemDecoration(decoration);

        // Turns off change animations so updated rows redraw without a change animation.
        if (mRecyclerView.getItemAnimator() != null && mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new MediaCategoryAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        adapter.enableImmediateUpdates();
        adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Each item's data is cast to MediaCategory, so the adapter must only hold
                // categories.
                final MediaCategory category = (MediaCategory) data;
                NewsNavigator.getInstance().openCategoryDetail(getContext(), false, category.getId(), category.getName());
            }
        };

        if (presenter != null) {
            presenter.showLoading();
        }
        loader = new MediaGroupListLoader(new ResultListener<MediaGroupList>() {
            @Override
            public void onResult(ValueSource<MediaGroupList> result) {
                // A missing result or value shows the error state, a null or empty list shows the
                // empty state, and only a non-empty list hides loading and fills the adapter.
                if (result != null && result.get() != null) {
                    List<MediaCategory> dataList = result.get().getList();
                    if (dataList != null && !dataList.isEmpty()) {
                        if (adapter == null) {
                            if (presenter != null) presenter.showError();
                            return;
                        }

                        if (presenter != null) presenter.hideLoading();
                        // Replaces the whole list with this result rather than appending.
                        adapter.replaceItems(dataList);
                    } else {
                        if (presenter != null) presenter.showEmpty();
                    }
                } else {
                    if (presenter != null) presenter.showError();
                }
            }
        });
        // Starts the first load; onRetry repeats this same call after showing loading again.
        loader.retry();
    }

    @Override
    public final void onRetry() {
        // Does nothing once onDestroyView has cleared the loader.
        if (loader != null) {
            if (presenter != null) presenter.showLoading();
            loader.retry();
        }
    }

    @Override
    public void onDestroyView() {
        if (loader != null) {
            // Cancels any pending load before the view goes away, then clears the reference.
            loader.cancel();
            loader = null;
        }
        super.onDestroyView();
    }

}
