/*
 * Shows the empty state for the followed-media list. ButterKnife binds the icon field and the
 * add-media click when the view is created, and releases them when the view is destroyed. A click
 * opens the category screen from the host activity.
 */
package com.ixriza.news.news.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeImageView;
import com.ixriza.news.base.ui.component.BaseEventFragment;
import com.ixriza.news.news.NewsNavigator;

public class MediaFollowEmptyFragment extends BaseEventFragment {
    @BindView(R.id.iv_media_icon)
    UIModeImageView ivMediaIcon;

    Unbinder unbinder;

    @Override
    public final int getLayoutResId() {
        return R.layout.media_follow_empty_fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can clear the bound icon field and the
        // click listener once the view hierarchy goes away.
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.tv_add_media)
    public void setTvAddMedia() {
        NewsNavigator.getInstance().openCategories((Context) getActivity());
    }
}
