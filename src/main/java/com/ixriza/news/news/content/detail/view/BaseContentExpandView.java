/*
 * Base for a lazily loaded panel under content detail that offers a share grid and a like view.
 * setViewPresenter stores the ExpandPresenter, inflates the subclass layout into this view, binds
 * it and then listens for taps on the share grid. Each tap becomes a share dispatched through the
 * presenter's Activity and share config.
 */
package com.ixriza.news.news.content.detail.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.component.lazy.LazyLoadView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.share.ShareRecyclerView;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.platform.ShareItem;

public abstract class BaseContentExpandView extends LazyLoadView implements BaseRecyclerAdapter.OnItemClickListener {
    protected ExpandPresenter presenter;

    @BindView(R.id.share_recycle_view) protected ShareRecyclerView mShareRecyclerView;
    @BindView(R.id.like_view) protected LikeView mLikeView;

    @Override public final void onItemClick(View view, int position, Object data) {
        ShareItem shareItem = (ShareItem) data;

        // Continues only when ClickGuard.isFastClick() returns true, and then only with a
        // presenter that allows sharing.
        if (!ClickGuard.isFastClick()) return;
        if (presenter == null || !presenter.isShareAllowed()) return;

        ShareReportParams data1 = presenter.createShareData("contentDetail");
        data1.clickSource = "contentBottom";
        ShareDispatcher.dispatchTo(presenter.showInviteSuccess(), shareItem, presenter.getShareConfig(), data1);
    }

    public BaseContentExpandView(Context context) {
        super(context);
        selected = true;
    }

    /**
     * 设置Presenter，同时会初始化一些界面
     */
    public void setViewPresenter(ExpandPresenter presenter) {
        // The presenter is set before inflating because subclass inflateContent reads it; the
        // listener is set after, once binding has filled mShareRecyclerView.
        this.presenter = presenter;
        inflateContent();
        if (mShareRecyclerView != null) {
            mShareRecyclerView.setOnItemClickListener(this);
        }
    }

    /**
     * 初始化界面
     */
    public void inflateContent() {
        // Inflates with attachToRoot true, so the layout becomes children of this view and
        // ButterKnife can find the bound fields inside it.
        LayoutInflater.from(getContext()).inflate(getContentLayoutResId(), this, true);
        ButterKnife.bind(this);
    }

    public abstract int getContentLayoutResId();

    @Override public final void loadData() {

    }

    public LikeView getLikeView() {
        return mLikeView;
    }

    /**
     * Supplies the content data, host Activity and share settings that the panel and its
     * subclasses read.
     */
    public interface ExpandPresenter {

        ShareReportParams createShareData(String screenId);

        Activity showInviteSuccess();

        String getContentId();

        String getContentUrl();

        ContentInfo getContentInfo();

        ShareContent getShareConfig();

        boolean isShareAllowed();
    }
}
