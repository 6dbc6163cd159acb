/*
 * Hosts a two-page search screen with a search bar. Page 0 shows media results and page 1 shows
 * combined results. A submitted query marks both pages as pending but reloads only the visible
 * one. The other page reloads when it is selected, through onPageSelected, so each page searches
 * at most once per query. The combined fragment can also queue a media keyword through its
 * listener or jump back to the media page. Touches outside a focused EditText hide the keyboard.
 */
package com.ixriza.news.news.content.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.bussiness.framework.core.component.adapter.FragmentTabAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.board.view.SearchView;
import com.ixriza.news.news.home.BoardTabView;

public class SearchResultActivity extends BaseDividerActivity {

  @BindView(R.id.search_bar) SearchView mSearchView;
  @BindView(R.id.tablayout_container) RelativeLayout mTabLayoutContainer;
  @BindView(R.id.vp_search_result) BaseViewPager mViewPager;
  FragmentTabAdapter mPagerAdapter;
  BoardTabView mAllTab;
  BoardTabView mMediaTab;
  private String[] mTabTitles;
  /**
   * The index order fixes the page order: 0 is media and 1 is combined. The casts below rely on
   * that order.
   */
  Fragment[] mFragments = new Fragment[]{new SearchMediaResultFragment(), new SearchResutAllFragment()};
  /**
   * Set on submit and cleared once the matching page has refreshed, so switching tabs does not
   * repeat a search.
   */
  boolean pendingMediaSearch;
  boolean pendingAllSearch;
  String pendingMediaKeyword;
  String query;

  @Override public final int getLayoutResId() {
    return R.layout.activity_search_result;
  }

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    ButterKnife.bind(this);
    mSearchView.setOnQueryTextListener(new SearchView.SimpleQueryTextListener() {
      @Override public final boolean onQueryTextSubmit(String query) {
        SearchResultActivity.this.query = query;
        // With an empty query, the media page falls back to the combined fragment's first hot
        // word, while the combined page still gets the query as typed.
        pendingMediaKeyword = TextUtils.isEmpty(query) ? ((SearchResutAllFragment) mFragments[1]).getFirstHotWord() : query;
        pendingMediaSearch = true;
        pendingAllSearch = true;
        // Only the visible page refreshes now; the other keeps its pending flag until it is
        // selected.
        int currentPage = mViewPager.getCurrentItem();
        Fragment fragment = mPagerAdapter.getItem(currentPage);
        if (fragment instanceof SearchMediaResultFragment) {
          refreshMediaResult();
        }
        if (fragment instanceof SearchResutAllFragment) {
          refreshAllResult();
        }
        DeviceUtils.hideSoftInput(mSearchView);
        return true;
      }

      @Override public final boolean onQueryTextChange(String newText) {
        SearchResutAllFragment allFragment = (SearchResutAllFragment) mFragments[1];
        // Clearing the text brings back the cached hot words and drops the load-more footer from
        // the combined list; other changes do nothing.
        if (TextUtils.isEmpty(newText)) {
          allFragment.loadCachedHotWords();
          if (allFragment.adapter != null) {
            allFragment.adapter.removeLoadMore();
          }
        }
        return true;
      }
    });
    mTabTitles = new String[]{getResources().getString(R.string.news_search_result_media_group_title),
        getResources().getString(R.string.news_search_integration_view_title)};
    mMediaTab = new BoardTabView(this, 0, 2);
    mMediaTab.setName(mTabTitles[0]);
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    param.gravity = Gravity.CENTER_VERTICAL;
    mMediaTab.setLayoutParams(param);

    mAllTab = new BoardTabView(this, 1, 2);
    mAllTab.setName(mTabTitles[1]);
    param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    param.gravity = Gravity.CENTER_VERTICAL;
    // The margin is 48.5 density-independent pixels, cast down to whole pixels. At density 2.0
    // that is 97, and at 3.0 it is 145.5, which becomes 145.
    param.leftMargin = (int)(getResources().getDisplayMetrics().density * 48.5);
    mAllTab.setLayoutParams(param);
    mAllTab.setSelected(true);
    mAllTab.setOnClickListener(new View.OnClickListener(){

      @Override
      public final void onClick(View v) {
        mViewPager.setCurrentItem(1);
        mAllTab.setSelected(true);
        mMediaTab.setSelected(false);
      }
    });
    mMediaTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        mAllTab.setSelected(false);
        mMediaTab.setSelected(true);
        mViewPager.setCurrentItem(0);
      }
    });

    LinearLayout tabLayout = new LinearLayout(this);
    tabLayout.setOrientation(LinearLayout.HORIZONTAL);
    tabLayout.addView(mMediaTab);
    tabLayout.addView(mAllTab);
    RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    containerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
    tabLayout.setLayoutParams(containerParam);
    mTabLayoutContainer.addView(tabLayout);
    mMediaTab.setSelected(true);
    mAllTab.setSelected(false);

    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public final void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public final void onPageSelected(int position) {
        if (position == 0) {
          mMediaTab.setSelected(true);
          mAllTab.setSelected(false);
          refreshMediaResult();
        }
        if (position == 1) {
          mAllTab.setSelected(true);
          mMediaTab.setSelected(false);
          refreshAllResult();
        }
      }

      @Override
      public final void onPageScrollStateChanged(int i) {

      }
    });
    mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragments);
    // Keeps both pages alive off screen, so the media fragment's view and its mSearchHelper
    // persist across tab switches.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.setAdapter(mPagerAdapter);
    mViewPager.setCurrentItem(1);
    ((SearchResutAllFragment) mFragments[1]).listener = new SearchResutAllFragment.SearchListener() {
      // Queues the media search without running it; it runs when page 0 is next selected.
      @Override public final void onSearch(String media) {
        pendingMediaSearch = true;
        pendingMediaKeyword = media;
      }

      @Override public final void onCleared() {
        // Moves to the media page with a smooth scroll.
        mViewPager.setCurrentItem(0, true);
      }
    };
  }

  /**
   * Runs the queued media search once. An empty keyword, or a fragment whose view does not exist
   * yet and so has a null loader, leaves the results as they were. Even then the pending flag is
   * cleared, so that keyword is not tried again.
   */
  final void refreshMediaResult() {
    if (!pendingMediaSearch) {
      return;
    }
    if (!TextUtils.isEmpty(pendingMediaKeyword)) {
      SearchMediaResultFragment fragment = (SearchMediaResultFragment) mFragments[0];
      fragment.hotWord = false;
      fragment.keyword = pendingMediaKeyword;
      if (fragment.mSearchHelper != null) {
        fragment.mSearchHelper.reset();
        fragment.mSearchHelper.keywords = pendingMediaKeyword;
        fragment.mSearchHelper.refresh("", false);
      }
    }
    pendingMediaSearch = false;
  }

  final void refreshAllResult() {
    if (!pendingAllSearch) {
      return;
    }
    SearchResutAllFragment fragment = (SearchResutAllFragment) mFragments[1];
    // The search runs only when ClickGuard.isFastClick() returns true. Either way the pending flag
    // is cleared below.
    if (ClickGuard.isFastClick()) {
      fragment.isHotWordSearch = false;
      fragment.search(query);
    }
    pendingAllSearch = false;
  }

  @Override public final boolean hasPresenter() {
    return true;
  }

  @Override public final View createContentView() {
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated against the activity root for its layout parameters but not attached, because the
    // caller attaches the returned view.
    View view = inflater.inflate(R.layout.search_result_header, getActivityRoot(), false);
    view.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(View v) {
        onBackPressed();
      }
    });
    return view;
  }

  /**
   * On each ACTION_DOWN, hides the keyboard when the touch falls strictly outside the focused
   * EditText's box. Example: an EditText at left 40, top 100, 200 wide and 50 high covers up to x
   * 240 and y 150, so a touch at (300, 120) hides it. The event is always passed on.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // 获得当前得到焦点的View
      View v = getCurrentFocus();
      if (v == null) {
        return super.dispatchTouchEvent(ev);
      }
      // hide the soft keyboard when the touch lands outside the focused EditText
      boolean shouldHide = false;
      if (v instanceof EditText) {
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = v.getHeight() + top;
        int right = v.getWidth() + left;
        if (!(ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom)) {
          shouldHide = true;
        }
      }
      if (shouldHide) {
        DeviceUtils.hideSoftInput(v);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override public final String getPageName() {
    return "search";
  }
}
