/*
 * Startup task that runs one-time migrations by comparing the version code stored in preferences
 * with the installed app's code. A stored 0 counts as a first install, a higher installed code as
 * an upgrade, and an equal or lower one does nothing. Both acting branches record the previous
 * code under last_versioncode and store the current code, so the next start sees no change.
 */
package com.ixriza.news;

import android.content.Context;

import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.news.base.api.startup.StartupTask;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.main.MainTab;
import com.ixriza.news.main.splash.SplashTaskManager;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.push.PushManager;

/**
 * Handle app upgrade compatibility issue.
 */
public final class UpgradeHandler implements StartupTask {
    @Override
    public void preload(final Context context) {
        long oldVersionCode = PrefsUtils.getLong("news_sp_main", "cur_versioncode");
        long curVersionCode = AppUtils.getVersionCode(context.getApplicationContext());
        if (oldVersionCode == 0) {
            //first install
            PrefsUtils.putLong("news_sp_main", "last_versioncode", oldVersionCode);
            PrefsUtils.putLong("news_sp_main", "cur_versioncode", curVersionCode);

            PushManager.getInstance().applySwitch(true);
            MediaFollowManager.setMediaFollowGuidanceShown(false);
            return;
        } else if (curVersionCode > oldVersionCode) {
            //upgrade
            PrefsUtils.putLong("news_sp_main", "last_versioncode", oldVersionCode);

            //reset article feed flag
            PrefsUtils.putInt("news_sp_main", "articleFeedIsFirst", 0);

            // Steps are keyed on the old version: upgrading from 1100000 to 2000005 runs the
            // 1220000 and 2000000 blocks but skips this one.
            if (oldVersionCode < 1030100) {
                NewsNavigator.clearAllContents();
                NewsNavigator.clearAllState();
            }
            if (oldVersionCode < 1220000) {
                MediaFollowManager.setMediaFollowGuidanceShown(false);
            }
            if (oldVersionCode < 2000000) {
                // switch position
                final int previousPosition = PrefsUtils.getInt("user_action", "last_tab_position", 0);
                // Called before the tab position fields are read below.
                MainTab.orderedTabs();
                switch (previousPosition) {
                    case 0:
                        saveLastTabPosition(MainTab.TAB_SETTINGS.position);
                        break;
                    case 1:
                        break;
                    case 2:
                        saveLastTabPosition(MainTab.TAB_FOLLOW.position);
                        break;
                    case 3:
                        saveLastTabPosition(MainTab.TAB_NEWS.position);
                        break;
                    default:
                        break;
                }
            }

            SplashTaskManager.getInstance().setLastDisplayTime(0L);
            // Written after the migrations, so if any step throws, the stored code stays old and
            // this branch runs again on the next start.
            PrefsUtils.putLong("news_sp_main", "cur_versioncode", curVersionCode);
            PrefsUtils.putBoolean("news_sp_main", "board_popupwindow_shown_and_userclick", false);
        }
    }

    private static void saveLastTabPosition(final int position) {
        PrefsUtils.putInt("user_action", "last_tab_position", position);
    }
}
