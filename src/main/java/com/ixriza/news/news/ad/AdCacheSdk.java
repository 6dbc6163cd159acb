/*
 * Keeps a queue of loaded ads of type T for each place of one ad SDK and hands them out one at a
 * time. init must run first: it registers with EventBus, stores the context and creates the cache,
 * the place-state map, expiryChecker and loader; refreshAd calls it lazily. pollAd and
 * hasAdForPlace read the queues and ask loader for more when a place runs dry, while
 * changeAdRefreshState reacts to posted AdRefreshEvent objects. destroy empties the maps and
 * clears initialized, so a later init runs again.
 */
package com.ixriza.news.news.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.news.ad.control.AdClickHandler;
import com.ixriza.news.news.ad.control.AdClickThrottle;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AdCacheSdk<T> extends AdSdk {

    protected ConcurrentHashMap<String, LinkedList<T>> cache;   //存储广告T与PlaceId
    protected ConcurrentHashMap<String, Boolean> placeEnabled;  //存储placeId的状态
    protected Context context;
    public AdClickThrottle expiryChecker;
    protected AdClickHandler loader;
    /**
     * volatile so that AdSdkManager.getAdSdk, which reads this flag to decide on lazy init, sees a
     * change made on another thread.
     */
    volatile boolean initialized;


    /**
     * 初始化各种广告SDK的统一接口
     */
    public void init(Context context) {
        // Registration happens before the initialized check, so every call keeps the subscription;
        // the isRegistered test stops EventBus from rejecting a second registration of the same
        // object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        new StringBuilder("[").append(getSdkName()).append("] init sdk begin");

        if (initialized) {
            new StringBuilder("[").append(getSdkName()).append("] already init sdk");
            return;
        }

        this.context = context;

        initialized = true;

        sdkName = getSdkName();

        // The null checks keep existing maps and helpers, so a re-init after destroy reuses the
        // emptied cache rather than replacing it.
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }

        if (this.placeEnabled == null) {
            this.placeEnabled = new ConcurrentHashMap();
        }

        if (this.expiryChecker == null) {
            this.expiryChecker = new AdClickThrottle();
        }

        if (this.loader == null) {
            this.loader = new AdClickHandler(this);
        }

    }

    private boolean hasCache(String placeId) {
        return cache != null && cache.get(placeId) != null;
    }

    private LinkedList<T> getCacheList(String placeId) {
        if (cache != null) {
            return cache.get(placeId);
        }
        return null;
    }

    private void createCache(String placeId) {
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }

        cache.put(placeId, new LinkedList<T>());
    }

    /**
     * A null list is ignored; otherwise the ads are appended after those already queued, so older
     * ads are polled first.
     */
    public final void addAllToCache(String placeId, List<T> ads) {
        if (ads == null) {
            return;
        }
        if (!hasCache(placeId)) {
            createCache(placeId);
        }

        LinkedList<T> cacheList = getCacheList(placeId);
        if (cacheList != null) {
            cacheList.addAll(ads);
        } else {
            cacheList = new LinkedList<T>();
            cacheList.addAll(ads);
            cache.put(placeId, cacheList);
        }

    }

    protected final void addToCache(String placeId, T Ad) {
        if (Ad == null) {
            return;
        }

        if (!hasCache(placeId)) {
            createCache(placeId);
        }

        LinkedList<T> cacheList = getCacheList(placeId);

        if (cacheList != null) {
            cacheList.add(Ad);
        } else {
            cacheList = new LinkedList<T>();
            cacheList.add(Ad);
            cache.put(placeId, cacheList);
        }
        new StringBuilder("[").append(getSdkName()).append("] add cache , placeId ").append(placeId).append(" , size 1");
    }

    private void clearCache(String placeId) {
        if (hasCache(placeId) && getCacheList(placeId) != null) {
            getCacheList(placeId).clear();
            new StringBuilder("[").append(getSdkName()).append("] clear cache");
        }
    }

    /**
     * The base behaviour only makes sure init has run, using the application context; the method
     * is not final, so subclasses can extend it.
     */
    public void refreshAd(String placeId) {
        if (!initialized) {
            init(ApplicationHolder.application);
        }
    }

    public abstract View createAdView(String placeId);

    /**
     * Returns the oldest cached ad, or null. Example: place "p" holds [a, b]; the first call
     * returns a; the second returns b and, since the queue is now empty, calls
     * loader.onClick("p"); a third call finds the empty queue, calls onClick again and returns
     * null. A place that was never cached calls loader.onImpression instead. When
     * expiryChecker.canShow is true for the place, the queue is cleared, refreshAd runs and null
     * is returned even if ads were queued.
     */
    public T pollAd(String placeId) {

        if (this.expiryChecker != null && this.expiryChecker.canShow(placeId)) {
            new StringBuilder("[").append(getSdkName()).append("] cache expire , clear and refresh");
            this.clearCache(placeId);
            this.refreshAd(placeId);
        } else if (hasCache(placeId)) {
            new StringBuilder("[").append(getSdkName()).append("] in cache , obtain");
            LinkedList<T> adCache = getCacheList(placeId);
            if (adCache != null && adCache.size() > 0) {
                T ad = adCache.remove(0);
                if (adCache.size() == 0) {
                    new StringBuilder("[").append(getSdkName()).append("] refresh after obtain");
                    loader.onClick(placeId);
                }
                return ad;
            } else {
                new StringBuilder("[").append(getSdkName()).append("] refresh when empty");
                loader.onClick(placeId);
            }
        } else {
            new StringBuilder("[").append(getSdkName()).append("] not in cache,refresh");
            loader.onImpression(placeId);
        }

        return null;
    }

    /**
     * Uses the same test as pollAd but removes nothing. It gives true only for a non-empty queue.
     * With refreshIfNotAvailable set, an empty queue triggers loader.onClick and a missing one
     * triggers loader.onImpression. expiryChecker is not consulted here.
     */
    public boolean hasAdForPlace(String placeId, boolean refreshIfNotAvailable) {
        boolean success = false;
        if (hasCache(placeId)) {
            LinkedList<T> adCache = getCacheList(placeId);
            if (adCache != null && adCache.size() > 0) {
                success = true;
            }

            if (!success && refreshIfNotAvailable) {
                loader.onClick(placeId);
            }
        } else if (refreshIfNotAvailable) {
            loader.onImpression(placeId);
        }

        return success;
    }

    /**
     * Clears the caches, the place states and the checker's lastShown map and resets initialized;
     * the EventBus registration and the context are kept.
     */
    public void destroy() {
        new StringBuilder("[").append(getSdkName()).append("] destory");
        initialized = false;
        if (expiryChecker != null && expiryChecker.lastShown != null) {
            expiryChecker.lastShown.clear();
        }
        if (cache != null) {
            cache.clear();
        }
        if (placeEnabled != null) {
            placeEnabled.clear();
        }
    }


    /**
     * A place counts as enabled only after enablePlace has stored true for it; unknown or null
     * places, and any call before init, give false.
     */
    public final boolean isPlaceEnabled(String placeId) {
        if (placeEnabled != null && placeId != null) {
            return placeEnabled.get(placeId) != null && placeEnabled.get(placeId);
        }
        return false;
    }

    /**
     * Does nothing before init has created placeEnabled, or for a null id.
     */
    public final void enablePlace(String placeId) {

        if (placeEnabled != null && placeId != null) {
            placeEnabled.put(placeId, true);
        }
    }

    public final void disablePlace(String placeId) {
        if (placeEnabled != null && placeId != null) {
            placeEnabled.put(placeId, false);
        }
    }

    /**
     * Refreshes the event's place when expiryChecker.canShow reports true for it (clearing the
     * queue first), when its queue is empty, or when it has no queue. A place with queued ads is
     * left alone, and an empty id is ignored.
     */
    @Subscribe
    public void changeAdRefreshState(AdRefreshEvent event) {
        String placeId = event.placeId;
        if (TextUtils.isEmpty(placeId)) {
            return;
        }
        if (expiryChecker != null && expiryChecker.canShow(placeId)) {
            new StringBuilder("[").append(getSdkName()).append("] cache expire , clear and refresh");
            this.clearCache(placeId);
            this.refreshAd(placeId);
        } else if (hasCache(placeId)) {
            LinkedList<T> adCache = getCacheList(placeId);
            if (adCache == null || adCache.isEmpty()) {
                this.refreshAd(placeId);
            }
        } else {
            this.refreshAd(placeId);
        }
    }
}
