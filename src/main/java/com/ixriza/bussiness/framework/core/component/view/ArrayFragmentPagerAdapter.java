/*
 * Wraps a fixed array of fragments, with optional titles, as pages of the fragment pager base
 * class. Pages come from the array by index, and the page count is the array length.
 */
package com.ixriza.bussiness.framework.core.component.view;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class ArrayFragmentPagerAdapter<T extends Fragment> extends BaseFragmentPagerAdapter {
    public T[] fragmentArray;
    public String[] titles;

    public ArrayFragmentPagerAdapter(FragmentManager fm, T[] fragmentArray) {
        super(fm);
        this.fragmentArray = fragmentArray;
    }


    /**
     * Finds the page by identity, so an equal but distinct fragment gives POSITION_NONE. It also
     * sets the shared dataSetChanged flag: true only when the object is still in the array, which
     * makes the base instantiateItem drop its cached fragment for that slot.
     */
    @Override
    public final int getItemPosition(Object object) {
        dataSetChanged = false;
        if (fragmentArray != null && fragmentArray.length > 0) {
            for (int i = 0; i < fragmentArray.length; i++) {
                if (object == fragmentArray[i]) {
                    dataSetChanged = true;
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public final T getItem(int position) {
        // A null or empty array, or a position past its end, gives null instead of throwing.
        if (fragmentArray == null || fragmentArray.length == 0) {
            return null;
        }
        if (position >= fragmentArray.length) {
            return null;
        }

        return fragmentArray[position];
    }

    @Override
    public final int getCount() {
        return fragmentArray == null ? 0 : fragmentArray.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Uses the base title when titles is null or too short, e.g. three titles and position 3.
        return titles == null || position >= titles.length ? super.getPageTitle(position) : titles[position];
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        // Exceptions from rebuilding the base lists are printed and swallowed, so restoring never
        // fails the caller.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
