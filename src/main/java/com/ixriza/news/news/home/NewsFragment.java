/*
 * Builds its views only on the first lazy load: the tab strip goes into a horizontal scroll view
 * inside mTabLayoutContainer, the pager gets a BoardPagerAdapter, and the cached board list is
 * shown before a fresh one is requested. Every board list, whether cached, fetched or announced by
 * a FlagEvent, goes through showBoards, which skips an unchanged list and otherwise rebuilds all
 * tabs and pages while keeping the selected board by its id. Pager and tabs stay in step both
 * ways: a swipe highlights the tab, and a tab tap moves the pager or refreshes the shown board.
 * onDestroyView drops this state so the next view starts from scratch.
 */
package com.ixriza.news.news.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.event.EmptyEvent;
import com.ixriza.news.base.event.FlagEvent;
import com.ixriza.news.base.ui.component.lazy.LazyFragment;
import com.ixriza.news.news.board.BoardFragment;
import com.ixriza.news.news.board.BoardSearchFragment;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.manage.BoardManageActivity;
import com.ixriza.news.news.content.search.SearchResultActivity;
import com.ixriza.news.news.region.RegionFeedFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * First tab of the main screen: the search bar, one BoardTabView per subscribed board and a pager
 * with one board fragment per tab. Board 0 (featured) is a BoardSearchFragment, board 1 (region)
 * a RegionFeedFragment, every other board a BoardFragment; all pages share one view pool.
 */
public class NewsFragment extends LazyFragment {

    BaseViewPager mViewPager;

    FrameLayout mTabLayoutContainer;

    View mLayoutTop;

    View mHeader;

    public TextView mTvSearch;

    private Unbinder unbinder;

    private LinearLayout tabStrip;

    private View manageDot;

    private final List<BoardTabView> tabs = new ArrayList<>();

    /**
     * The boards the tabs and pages show, in order.
     */
    private final List<BoardChannel> boards = new ArrayList<>();

    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    private BoardPagerAdapter pagerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.news_fragment;
    }

    @Override
    public void lazyLoad() {
        if (getView() == null) {
            // Returns before loaded is set, so nothing is marked as built while there is no view
            // to build into.
            return;
        }
        loaded = true;
        unbinder = ButterKnife.bind(this, getView());

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchResultActivity.class));
            }
        });
        getView().findViewById(R.id.tv_board_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BoardManageActivity.class));
            }
        });
        manageDot = getView().findViewById(R.id.view_board_manage_dot);

        // The tabs sit in a LinearLayout that wraps its width inside a HorizontalScrollView, so a
        // long board list scrolls sideways instead of squeezing the tabs.
        HorizontalScrollView scrollView = new HorizontalScrollView(getActivity());
        scrollView.setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(getActivity());
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(tabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTabLayoutContainer.addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pagerAdapter = new BoardPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps the tab highlight in step when the user swipes between pages.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        // The cached list is shown first so tabs appear before the request answers; if the answer
        // brings the same list, showBoards returns without rebuilding.
        showBoards(CategoryManager.getInstance().allCategories);
        updateManageDot();

        // The board list is fetched once per view; a changed list comes back through onSuccess.
        CategoryManager.getInstance().requestCategories(new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // showBoards uses tabStrip and pagerAdapter, which onDestroyView sets to null, so
                // a late reply must not reach it once the fragment is no longer active.
                if (isActive()) {
                    showBoards(CategoryManager.getInstance().allCategories);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Clearing boards matters: if it kept the old list, the first showBoards on the next view
        // would find it equal and never build the new tabs and pages.
        tabs.clear();
        boards.clear();
        tabStrip = null;
        manageDot = null;
        pagerAdapter = null;
        loaded = false;
    }

    @Override
    public Event startPageSession() {
        return new Event() {
            // Boards were reordered, added or removed on the manage screen.
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(FlagEvent event) {
                // The event can arrive while no view is built; pagerAdapter is null then.
                if (pagerAdapter != null) {
                    showBoards(CategoryManager.getInstance().allCategories);
                }
            }

            // The list of boards new to this device changed.
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(EmptyEvent event) {
                updateManageDot();
            }
        };
    }

    private void updateManageDot() {
        if (manageDot == null) {
            return;
        }
        List<BoardChannel> newBoards = CategoryManager.getInstance().selectedCategories;
        // Both a null and an empty list hide the dot.
        manageDot.setVisibility(newBoards != null && !newBoards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds tabs and pages when the board ids or names differ from the ones shown.
     */
    private void showBoards(List<BoardChannel> categories) {
        // The list is copied so that later changes to the manager's list cannot alter what boards
        // holds; a null list counts as empty.
        List<BoardChannel> list = categories != null ? new ArrayList<>(categories) : new ArrayList<BoardChannel>();
        if (list.equals(boards)) {
            return;
        }
        // The selected board is remembered by id, not index, because its index can move; -1 means
        // no board was shown before, as on the first call.
        long currentId = -1;
        int current = mViewPager.getCurrentItem();
        if (current >= 0 && current < boards.size()) {
            currentId = boards.get(current).getId();
        }
        boards.clear();
        boards.addAll(list);

        // Every tab is rebuilt; each click listener captures the index of its tab at build time.
        tabs.clear();
        tabStrip.removeAllViews();
        for (int i = 0; i < boards.size(); i++) {
            final int position = i;
            BoardTabView tab = new BoardTabView(getActivity(), (int) boards.get(i).getId(), i);
            tab.setName(boards.get(i).getName());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.CENTER_VERTICAL;
            tab.setLayoutParams(param);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabs.add(tab);
            tabStrip.addView(tab);
        }
        // Because getItemPosition answers POSITION_NONE, this notification makes the pager drop
        // and recreate every page for the new list.
        pagerAdapter.notifyDataSetChanged();

        // For example, if boards 0, 5, 9 were shown with 9 selected and the new list is 0, 9, the
        // search finds 9 at index 1; if the board is gone, index 0 is selected.
        int selected = 0;
        for (int i = 0; i < boards.size(); i++) {
            if (boards.get(i).getId() == currentId) {
                selected = i;
                break;
            }
        }
        mViewPager.setCurrentItem(selected, false);
        // Called directly because when the index does not change the pager reports no page
        // selection, and the new tabs would show none selected.
        selectTab(selected);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
    }

    /**
     * A tap on the shown tab refreshes its board; a tap on another tab makes that board refresh
     * with the iconClick reason once it becomes visible.
     */
    private void onTabClick(int position) {
        // page is null when the pager has not created that position or has destroyed it; then the
        // tap only switches pages.
        BoardFragment page = pagerAdapter.getPage(position);
        if (position == mViewPager.getCurrentItem()) {
            if (page != null) {
                page.refreshBoard("iconClick", false);
            }
            return;
        }
        if (page != null) {
            // The flag is set before the switch so the page sees it when it becomes visible.
            page.setIconClickPending(true);
        }
        mViewPager.setCurrentItem(position);
    }

    private final class BoardPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds only live pages: filled in instantiateItem and cleared in destroyItem, keyed by
         * pager position.
         */
        private final SparseArray<BoardFragment> pages = new SparseArray<>();

        BoardPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for positions the manager has no saved fragment for; the board id alone
            // chooses the fragment class.
            long boardId = boards.get(position).getId();
            BoardFragment fragment;
            if (boardId == 0L) {
                fragment = new BoardSearchFragment();
            } else if (boardId == 1L) {
                fragment = new RegionFeedFragment();
            } else {
                fragment = new BoardFragment();
            }
            fragment.setBoardId(boardId);
            fragment.setViewPool(viewPool);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BoardFragment fragment = (BoardFragment) super.instantiateItem(container, position);
            // A page restored by the manager keeps its own id; the pool is not saved with it.
            fragment.setViewPool(viewPool);
            pages.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed first so getPage never returns a page that is being destroyed.
            pages.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever the board list changes.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return boards.size();
        }

        BoardFragment getPage(int position) {
            return pages.get(position);
        }
    }
}
