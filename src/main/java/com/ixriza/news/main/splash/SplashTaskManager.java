/*
 * Holds the splash promotion list as a lazily loaded, process-wide singleton backed by the
 * showSpaces soft cache in ConfigCache. updateSplashes merges a fresh list with the stored one,
 * while loadSplashes and saveSplashes read and write the cache. A change to an item's show count
 * or download flag reaches the cache only through a later saveSplashes. As a startup task, preload
 * downloads each missing image to a file named after the item id, which SplashActivity later
 * displays. The last display time is kept in preferences, apart from the list.
 */
package com.ixriza.news.main.splash;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.base.api.startup.StartupTask;
import com.ixriza.news.base.api.stats.Analytics;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.showspace.PromotionItem;
import com.ixriza.news.base.config.model.showspace.PromotionList;
import com.ixriza.news.base.util.ImageUtils;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.deeplink.DeeplinkData;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class SplashTaskManager implements StartupTask {

    /**
     * Images live under the app files directory in splash_task/image/, one file per item id.
     */
    private static final String splashDir = NewsUtils.filesDir + "splash_task" + File.separator;
    private static final String imageDir = splashDir + "image" + File.separator;

    private List<PromotionItem> splashes;

    private SplashTaskManager() {}

    public static SplashTaskManager getInstance() {
        if (instance == null) {
            synchronized (SplashTaskManager.class) {
                if (instance == null) {
                    instance = new SplashTaskManager();
                }
            }
        }

        return instance;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SplashTaskManager instance;

    /**
     * Action of the tapped splash, set by SplashActivity just before it opens MainActivity.
     */
    public DeeplinkData selectedAction;

    public final void updateSplashes(List<PromotionItem> splashes) {
        // The old list is read before the field is replaced, so local show counts and download
        // flags can be carried over.
        List<PromotionItem> oldList = loadSplashes();
        long now = System.currentTimeMillis() / 1000;

        // Merging runs only when both lists are non-empty; otherwise the new list, even if null or
        // empty, replaces the old one as is.
        if (splashes != null && !splashes.isEmpty() && oldList != null && !oldList.isEmpty()) {
            Iterator<PromotionItem> iterator = splashes.iterator();
            while (iterator.hasNext()) {
                PromotionItem item = iterator.next();
                if (item == null) {
                    continue;
                }

                // End time is in seconds, hence now is divided by 1000. For example, an end time
                // of 500 s with now at 600 s removes the item and deletes its image file.
                if (item.getEndTime() < now) {
                    iterator.remove();

                    String imagePath = getImagePath(item);
                    if (!TextCheckUtils.isEmpty(imagePath)) {
                        File file = new File(imagePath);
                        file.delete();
                    }
                }
                // Items whose id matches an old one keep the old show count and download flag, so
                // a refresh neither resets the remaining shows nor forces a re-download.
                for (PromotionItem oldItem : oldList ){
                    if (TextCheckUtils.equalsNullSafe(item.getId(), oldItem.getId())) {
                        // 保留本地数据
                        item.setShowCount(oldItem.getShowCount());
                        item.setImageDownloaded(oldItem.isImageDownloaded());
                    }
                }

            }

        }
        this.splashes = splashes;
        saveSplashes();
    }

    final List<PromotionItem> loadSplashes() {
        // Reads the cache only while the field is null. A null cache result leaves it null, so the
        // next call tries again.
        if (splashes == null) {
            SoftCache<PromotionList> softCache =  ConfigCache.Holder.getInstance().showSpaces;
            PromotionList promotionList = softCache.get();
            if (promotionList != null) {
                splashes = promotionList.getList();
            }
        }

        return splashes;
    }

    final void saveSplashes() {
        SoftCache<PromotionList> softCache =  ConfigCache.Holder.getInstance().showSpaces;

        // Saves a new wrapper around the same list object, so earlier edits to its items are
        // included.
        PromotionList promotionList = new PromotionList();
        promotionList .setList(splashes);
        softCache.set(promotionList);

    }

    /**
     * Use splash id as image name
     */
    static String getImagePath(PromotionItem promotionItem) {
        // Returns null unless the item has an id and an image with a non-empty URL, so items
        // without an image get no file.
        if (promotionItem == null || TextCheckUtils.isEmpty(promotionItem.getId())
                || promotionItem.getImage() == null || TextCheckUtils.isEmpty(promotionItem.getImage().getRightUrl())) {
            return null;
        }
        return imageDir + promotionItem.getId();
    }

    static long getLastDisplayTime() {
        return PrefsUtils.getLong("news_sp_main", "splash_last_display_time");
    }

    public static void setLastDisplayTime(long time) {
        PrefsUtils.putLong("news_sp_main", "splash_last_display_time", time);
    }


    @Override
    public final void preload(Context context) {
        List<PromotionItem> list = loadSplashes();
        if (list != null && !list.isEmpty()) {
            // Fetches only items that are not yet flagged as downloaded and have a path. A
            // download that never completes leaves the flag unset, so the next preload tries
            // again.
            for (final PromotionItem item : list) {
                if (!item.isImageDownloaded()) {
                    String imagePath = getImagePath(item);
                    if (!TextCheckUtils.isEmpty(imagePath)) {
                        String url = item.getImage().getRightUrl();
                        if (url == null) {
                            url = "";
                        }
                        Uri uri = Uri.parse(url);
                        ImageUtils.downloadImage(NewsApplication.getInstance(), uri, imagePath, new ImageUtils.ProgressCallback(){
                            @Override
                            public void onProgress(float progress) {
                                super.onProgress(progress);
                                // Completion is recognised only when the callback reports progress
                                // exactly 1.
                                if (progress == 1) {
                                    // The flag change and save run on the main thread, where
                                    // SplashActivity also reads and saves the same list.
                                    ThreadPools.executeOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            item.setImageDownloaded(true);
                                            saveSplashes();
                                            DeeplinkData action = item.getAction();
                                            if (action != null && action.params != null) {
                                                long id = action.params.id;
                                                String type = action.action;
                                                String splashId = item.getId();
                                                ArrayMap<String, Object> map = new ArrayMap<>();
                                                map.put("splashId", splashId);
                                                map.put("contentType", type);
                                                map.put("contentId", id);
                                                Analytics.Tracker.getInstance().track("splashLoadFinished", map, false);
                                            }
                                        }
                                    });


                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
