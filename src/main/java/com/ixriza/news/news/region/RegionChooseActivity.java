/*
 * Screen that loads the region list, shows it in a RegionAdapter, and sends a chosen region to the
 * server. loadRegions moves the presenter through loading, then content, empty, no-network or
 * error. Tapping a different region sets the shared changing flag, marks the row as changing so
 * its spinner shows, and posts user/setRegion. On success the choice goes to RegionManager and the
 * screen closes. On failure the flag is cleared and the row redrawn. While changing is set,
 * further taps, the header's back icon and the hardware back key are all ignored.
 */
package com.ixriza.news.news.region;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.component.BaseHeader;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.news.region.model.Region;
import com.ixriza.news.news.region.model.RegionList;

public class RegionChooseActivity extends BaseDividerActivity {
    @BindView(R.id.recyclerview)
    BaseRecyclerView mRecyclerView;

    Region selectedRegion;
    RegionAdapter adapter;
    String openSource;
    boolean changing = false;

    @Override
    public final boolean showDivider() {
        return true;
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.region_choose_activity;
    }

    @Override
    public final String getPageName() {
        return "regionSelected";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "open_source" extra is passed as the request source when a region is set. It may be
        // null if the launching intent left it out.
        openSource = getIntent().getStringExtra("open_source");
        ButterKnife.bind(this);
        DefaultHeader header = getHeader();
        if (header != null) {
            header.setTitle(R.string.news_featured_country_view_title);
            // The header's right slot shows the back icon and acts as back, unless a change is in
            // flight.
            header.setRightIconSkin(BaseHeader.getDefaultBackIconResId());
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changing) {
                        return;
                    }
                    finish();
                }
            });
        }
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // No item animator, so notifyItemChanged redraws a row with no change animation.
        mRecyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new BaseItemFilter(this));
        adapter = new RegionAdapter(this);
        adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, Object data) {
                final Region region = (Region) data;
                // Continues only when ClickGuard.isFastClick returns true.
                if (ClickGuard.isFastClick()) {
                    // Ignores taps during a change, null rows, and the region whose id matches the
                    // selection captured in onCreate.
                    if (!changing && region != null && (selectedRegion == null || selectedRegion.getId() != region.getId())) {
                        if (!NetworkUtils.isNetworkConnected(RegionChooseActivity.this)) {
                            ToastHelper.showStatus(false, NewsUtils.getNoInternetMessage());
                            return;
                        }
                        // The flag and the row state are set before the request is sent, so the
                        // rebind at notifyItemChanged shows the spinner and blocks back navigation
                        // until a callback clears them.
                        changing = true;
                        region.setChanging(true);
                        adapter.notifyItemChanged(position);
                        RequestBuilder request = NewsApiRequest.create(String.class).setSource(openSource);
                        request.path = "user/setRegion";
                        request.addParam("regionId", Long.valueOf(region.getId()))
                                .post(new ApiCallback<String>() {
                                    @Override
                                    public void onData(String data) {
                                        // selectRegion with autoRefresh true posts a ToggleEvent
                                        // that lets RegionFeedFragment reload. The full notify
                                        // then moves the check mark before the screen finishes.
                                        super.onData(data);
                                        changing = false;
                                        region.setChanging(false);
                                        RegionManager.getInstance().selectRegion(region, true);
                                        adapter.notifyDataSetChanged();
                                        RegionChooseActivity.this.finish();
                                    }

                                    @Override
                                    public boolean shouldHandleError(String code, String msg) {
                                        // Shows the server's error toast, then leaves the return
                                        // value to the superclass.
                                        NewsUtils.showErrorToast(code, msg);
                                        return super.shouldHandleError(code, msg);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // Resets only the tapped row, so the spinner stops and the
                                        // earlier selection stays as it was.
                                        changing = false;
                                        region.setChanging(false);
                                        adapter.notifyItemChanged(position);
                                    }
                                });
                    }
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        loadRegions();
        // Captured once, so the same-region check above compares against the selection as it was
        // when the screen opened.
        selectedRegion = RegionManager.getInstance().selectedRegion;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is considered, and it is consumed while a change
        // is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (changing) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRetry() {
        // Retry re-runs the same load, which shows the loading state again.
        loadRegions();
    }

    /**
     * Wraps the API callback in a SimpleCallback so both error paths reach one place. An empty
     * list, or null data or a null list, shows the empty state. Otherwise the adapter's items are
     * replaced and content is shown.
     */
    private void loadRegions() {
        presenter.showLoading();
        final SimpleCallback<RegionList> callback = new SimpleCallback<RegionList>() {
            @Override
            public void onSuccess(RegionList data) {
                if (data == null || data.getList() == null || data.getList().isEmpty()) {
                    RegionChooseActivity.this.presenter.showEmpty();
                } else {
                    RegionChooseActivity.this.adapter.replaceItems(data.getList());
                    RegionChooseActivity.this.presenter.showContent();
                }
            }

            @Override
            public void onError(String code, String msg, Throwable e) {
                super.onError(code, msg, e);
                // Checks connectivity when the failure arrives, to choose between the no-network
                // view and the generic error view.
                if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                    RegionChooseActivity.this.presenter.showNoNetwork();
                } else {
                    RegionChooseActivity.this.presenter.showError();
                }
            }
        };
        RequestBuilder request = NewsApiRequest.create(RegionList.class);
        request.path = "sys/getRegions";
        request.post(new ApiCallback<RegionList>() {
            @Override
            public void onData(RegionList data) {
                super.onData(data);
                callback.onSuccess(data);
            }

            @Override
            public boolean shouldHandleError(String code, String msg) {
                // Returns false instead of deferring to the superclass, after routing the server
                // error to the shared handler.
                callback.onError(code, msg, null);
                return false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport failures reach the shared handler with null code and message.
                callback.onError(null, null, null);
            }
        });
    }
}
