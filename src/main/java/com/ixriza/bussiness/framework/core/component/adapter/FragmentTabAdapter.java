/*
 * Serves a fixed array of fragments, with optional titles, to a ViewPager through
 * FragmentPagerAdapter. Positions index both arrays directly, so titles, when given, need at least
 * as many entries as there are fragments. getItemPosition and getItemId both go by fragment
 * instance. A failure while restoring saved state is printed rather than thrown.
 */
package com.ixriza.bussiness.framework.core.component.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class FragmentTabAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private Fragment[] fragments;

    public FragmentTabAdapter(FragmentManager fm, Fragment fragments[]) {
        this(fm, null, fragments);
    }

    public FragmentTabAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the index of this exact instance, or POSITION_NONE for an object not in the
        // array, which tells the pager to drop that page.
        for (int i = 0; i < fragments.length; i++) {
            if (object == fragments[i]) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment instance, not the position, so a new fragment at the same
        // position gets a new id.
        return fragments[position].hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return fragments != null ? fragments.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Gives an empty title when no titles were supplied.
        return titles != null ? titles[position] : "";
    }

    /**
     * 恢复状态出错时只打印异常
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
