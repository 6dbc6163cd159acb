/*
 * Runs the pager's fragment lifecycle. The pager calls startUpdate, then instantiateItem and
 * destroyItem, then finishUpdate. Adds and removes go into one pending transaction that
 * finishUpdate commits. Two lists indexed by page position hold live fragments and the states
 * saved for destroyed pages. saveState and restoreState carry both lists through a Bundle, under
 * the key "states" and one "f<index>" key per added fragment.
 */
package com.ixriza.bussiness.framework.core.component.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    /**
     * Set by subclasses, through getItemPosition, and read by instantiateItem to decide whether a
     * cached fragment may be reused.
     */
    boolean dataSetChanged;
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment currentPrimaryItem = null;

    public abstract Fragment getItem(int position);

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added to the container by its id, so a pager without an id cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached fragment for this slot is returned at once unless dataSetChanged is set. In
        // that case the slot is emptied and getItem supplies the fragment.
        if (fragments.size() > position) {
            if (dataSetChanged) {
                // Clears only this slot; later cached fragments keep their indices.
                fragments.set(position, null);
            } else {
                Fragment f = fragments.get(position);
                if (f != null) {
                    return f;
                }
            }
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        StringBuilder sb = new StringBuilder();
        sb.append("Adding item #").append(position).append(": f=").append(fragment);

        // The saved state has to be set before the fragment is added in the transaction, so the
        // fragment is recreated with its old state.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }

        // Pads the list with nulls so set works. For example, size 2 and position 4 adds nulls at
        // indices 2, 3 and 4.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start hidden. Only setPrimaryItem marks a fragment as visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Removing item #").append(position).append(": f=").append(object).append(" v=").append(fragment.getView());

        // Pads savedStates so this position can be written. A fragment that is not added stores
        // null, so no stale state is applied later.
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        // Empties the cache slot so a later instantiateItem for this position builds the fragment
        // again.
        if (fragments.size() > position) {
            fragments.set(position, null);
        }

        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes. It hides the menu and visibility hint of the
        // old page before showing those of the new one.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Commits right away without a state-loss check, then clears the field so the next update
        // opens a fresh transaction.
        if (currentTransaction != null) {
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returns null when there is nothing to keep.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // The key is "f" plus the list index, e.g. "f2", which restoreState parses back.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from scratch, so any cached fragments from before are
            // dropped.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (Parcelable aFss : fss) {
                    savedStates.add((Fragment.SavedState) aFss);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys starting with "f" carry fragments. "f3" gives index 3, and the list is
                // padded so index 3 exists. The "states" key does not match.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    }
                }
            }
        }
    }
}
