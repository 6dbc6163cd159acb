/*
 * Serves a fixed array of LazyLoadView pages to a ViewPager and triggers a page's loadData when it
 * is selected while attached. The views are the page objects themselves, so instantiateItem adds
 * the view and isViewFromObject compares identity. The constructor, setPrimaryItem and
 * onPageSelected record selection in the view's selected flag; if the page is not attached yet,
 * the view's own onAttachedToWindow does the load.
 */
package com.ixriza.news.base.ui.component.lazy;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.business.framework.base.thread.ThreadPools;

/**
 * 配合{@link LazyLoadView}实现ViewPager的懒加载（不依赖包含LazyLoadView的{@link android.support.v4.app.Fragment}）
 *
 * @desc: 一个简单的实现懒加载的PagerAdapter.
 * WARNING: 注意使用场景，View会一次性添加。
 */
public final class LazyPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * 分页视图集合
     */
    private LazyLoadView[] views;
    /**
     * 标题集合
     */
    private String[] titles;
    /**
     * Handler
     */
    private Handler handler = new Handler();
    /**
     * ViewPager
     */
    private BaseViewPager viewPager;


    /**
     * @param viewPager ViewPager
     * @param position  显示的页
     * @param titles    标题集合
     * @param views     分页视图集合
     */
    public LazyPagerAdapter(BaseViewPager viewPager, int position, String[] titles, LazyLoadView[] views) {
        this.views = views;
        this.viewPager = viewPager;
        // The initial page is marked before any attach so its onAttachedToWindow will load it;
        // position must be a valid index into views.
        this.views[position].selected = true;
        this.titles = titles;
        // With a null pager no page-change callbacks arrive, so only the initial mark,
        // setPrimaryItem and attach events drive loading.
        if (this.viewPager != null) this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views != null ? views.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        views[position].selected = true;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        views[position].selected = true;
        // Runs on the main thread; a page not yet attached is skipped here and loads from its own
        // onAttachedToWindow instead.
        ThreadPools.executeOnMain(new Runnable() {
            @Override
            public void run() {
                LazyLoadView view = views[position];
                if (view.attached && !view.hasLazyLoad) {
                    view.loadData();
                }
            }
        });
    }
}
