/*
 * The follow tab. A search box on top opens the media search; below it a tab strip switches a
 * pager between the feed of followed media and the list of media categories. The pages are built
 * on the first lazy load.
 */
package com.ixriza.news.news.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.FragmentTabAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.component.BaseEventFragment;
import com.ixriza.news.base.ui.component.lazy.LazyFragment;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.follow.search.MediaSearchResultActivity;

public class MediaFollowedFragment extends LazyFragment {
    @BindView(R.id.header)
    View mHeader;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tablayout_container)
    RelativeLayout mTabLayoutContainer;
    @BindView(R.id.vp_media_container)
    ViewPager mViewPager;

    private BaseEventFragment[] pages;

    @Override
    public int getLayoutResId() {
        return R.layout.media_followed_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MediaSearchResultActivity.class));
            }
        });
    }

    @Override
    public void lazyLoad() {
        loaded = true;
        MediaFollowedFeedFragment feedFragment = new MediaFollowedFeedFragment();
        // The feed's empty (network error) view offers to add media: it opens the categories.
        feedFragment.addMediaListener = new MediaFollowedFeedFragment.AddMediaListener() {
            @Override
            public void onAddMediaClick() {
                Context context = getContext();
                if (context != null) NewsNavigator.openCategories(context);
            }
        };
        pages = new BaseEventFragment[]{feedFragment, new MediaGroupFragment()};
        String[] titles = {getString(R.string.news_media_followed_list_view_title),
                getString(R.string.news_media_category_list_title)};
        mViewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), titles, (Fragment[]) pages));

        TabLayout tabLayout = new TabLayout(getContext());
        mTabLayoutContainer.addView(tabLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * A tap on the follow tab while it is selected refreshes the page shown.
     */
    @Override
    public void onRefresh() {
        if (pages != null) {
            pages[mViewPager.getCurrentItem()].onRefresh();
        }
    }
}
