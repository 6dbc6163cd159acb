/*
 * The bottom tabs of the main screen, each pairing an icon, a title and the fragment class it
 * creates; orderedTabs gives every tab its slot and stores it in position, which TabSelection
 * compares against.
 */
package com.ixriza.news.main;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.component.lazy.LazyFragment;
import com.ixriza.news.news.follow.MediaFollowedFragment;
import com.ixriza.news.news.home.NewsFragment;
import com.ixriza.news.settings.SettingsFragment;

public enum MainTab {
    TAB_NEWS(R.drawable.main_tab_home, R.string.news_discover_tab_title, NewsFragment.class),
    TAB_FOLLOW(R.drawable.main_tab_follow, R.string.news_follow_tab_title, MediaFollowedFragment.class),
    TAB_SETTINGS(R.drawable.main_tab_setting, R.string.news_settings_tab_title, SettingsFragment.class);
    int iconRes;
    int titleRes;
    /**
     * Stays -1 until orderedTabs runs, and the value is shared by every user of the constant.
     */
    public int position = -1;
    public Class<? extends LazyFragment> fragmentClass;

    MainTab(final int iconRes, final int titleRes, final Class<? extends LazyFragment> klass) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.fragmentClass = klass;
    }

    /**
     * Reflection needs a public no-argument constructor; any failure is printed and null is
     * returned, so callers must check for null.
     */
    public final LazyFragment createFragment() {
        try {
            return fragmentClass.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Tabs are placed in reverse order: settings first, news last.
    public static MainTab[] orderedTabs() {
        final MainTab[] tabs = new MainTab[3];
        placeTab(tabs, TAB_NEWS, 2);
        placeTab(tabs, TAB_FOLLOW, 1);
        placeTab(tabs, TAB_SETTINGS, 0);
        return tabs;
    }

    private static void placeTab(final MainTab[] tabs, final MainTab tab, final int position) {
        // These guards keep a slot outside the three-element array, or a null tab, from being
        // written.
        if (position >= 3) return;
        if (tab == null) return;
        tab.position = position;
        tabs[position] = tab;
    }
}
