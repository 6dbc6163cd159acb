/*
 * Process-wide holder of the selected tab index, compared with TAB_NEWS.position, which is -1
 * until orderedTabs runs.
 */
package com.ixriza.news.main;

public final class TabSelection {
    public static final class SingletonHolder {
        public static final TabSelection instance = new TabSelection();
    }
    
    int selectedTab;
    
    private TabSelection() {
    }

    public final boolean isNewsSelected() {
        return selectedTab == MainTab.TAB_NEWS.position;
    }
}
