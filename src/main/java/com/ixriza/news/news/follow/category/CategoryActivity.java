/*
 * Shows the list of media categories. initAdapter builds a MediaCategoryAdapter whose item clicks
 * open the category detail screen. bindRecyclerAdapter, which the base onCreate calls last,
 * creates a MediaGroupListLoader and starts it. The loader's result is routed to the presenter's
 * loading, error, empty or content state. onRetry reruns the same loader and onDestroy cancels it.
 */
package com.ixriza.news.news.follow.category;

import android.view.View;

import com.ixriza.bussiness.framework.core.events.Cancelable;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.follow.adapter.MediaCategoryAdapter;
import com.ixriza.news.news.follow.data.MediaCategory;
import com.ixriza.news.news.follow.data.MediaGroupList;

import java.util.List;

public class CategoryActivity extends BaseCategoryActivity {

    /**
     * Created once in bindRecyclerAdapter, reused by onRetry and cancelled in onDestroy.
     */
    private Cancelable loader;

    @Override
    public final String getPageName() {
        return "mediaGroup";
    }

    @Override
    protected final void initAdapter() {
        mAdapter = new MediaCategoryAdapter(CategoryActivity.this);
        mAdapter.enableImmediateUpdates();
        mAdapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The click data is cast straight to MediaCategory, so the adapter must hold only
                // MediaCategory items.
                MediaCategory category = (MediaCategory) data;
                NewsNavigator.getInstance().openCategoryDetail(CategoryActivity.this, true, category.getId(), category.getName());
            }
        };
    }

    @Override
    protected final void setupHeader() {
        DefaultHeader header = getHeader();
        if (header == null) {
            return;
        }

        header.setTitle(R.string.news_media_category_list_title);
    }

    @Override
    protected final boolean shouldShowBottom() {
        return false;
    }

    @Override
    protected final void bindRecyclerAdapter() {
        super.bindRecyclerAdapter();

        // The loading state is shown before the first fetch. The retry call at the end of this
        // method is what starts that first load.
        presenter.showLoading();
        loader = new MediaGroupListLoader(new ResultListener<MediaGroupList>() {

            @Override
            public void onResult(ValueSource<MediaGroupList> output) {
                // Either a missing output or an empty value counts as a failed load.
                if (output == null || output.get() == null) {
                    presenter.showError();
                    return;
                }

                MediaGroupList list = output.get();
                List<MediaCategory> mediaCategories = list.getList();

                // The list itself is assumed non-null, and an empty list selects the empty state
                // rather than the error state.
                if (mediaCategories.isEmpty()) {
                    presenter.showEmpty();
                } else {
                    if (mAdapter == null) {

                        presenter.showError();
                    } else {
                        presenter.showContent();
                        // Items are replaced before the footer request. addFeedbackFooter still
                        // checks canAddFeedbackFooter, which this class leaves at the base
                        // default.
                        mAdapter.replaceItems(mediaCategories);
                        addFeedbackFooter();
                    }

                }
            }

        });
        loader.retry();
    }

    @Override
    public final void onRetry() {
        // Before bindRecyclerAdapter has built the loader this does nothing, and the loading state
        // is not shown either.
        if (loader != null) {
            presenter.showLoading();
            loader.retry();
        }
    }

    @Override
    public void onDestroy() {
        // The pending load is cancelled before the base teardown runs.
        if (loader != null) {
            loader.cancel();
        }
        super.onDestroy();
    }
}
