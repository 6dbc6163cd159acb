/*
 * Each constant names one backend service and keeps its current base URL, an ordered list of other
 * hosts, and a DomainState that DomainFailoverInterceptor fills in. The current URL and the host
 * list are saved under the constant's name through DomainStringCache and DomainListCache, so a
 * switched host is still in use after a restart. setDomains installs a list and can switch to it
 * at once, switchToNextDomain moves round-robin through the list, and getCurrentDomain falls back
 * to the hard-coded URL when no host has been chosen.
 */
package com.ixriza.news.base.api.domain;

import android.text.TextUtils;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;

public enum ApiDomain {
    NewsApi("http://feed.content.example/"),
    Ugc("http://feed.content.example/"),
    AbTest("http://experiment.platform.example/"),
    DataReport("http://stats.platform.example/"),
    DeviceCenter("http://registry.platform.example/"),
    Push("http://notify.platform.example/"),
    GetWay("http://gate.platform.example/");

    private String key;

    String[] domains;
    /**
     * -1 means no entry has been picked yet. It is not saved, so after a restart the next switch
     * starts at entry 0 even when currentDomain was restored from preferences.
     */
    int index = -1;
    private String defaultUrl;
    private String currentDomain;
    private SoftCache<String> urlCache;
    private SoftCache<String[]> domainListCache;

    DomainState state = null;

    /**
     * This runs when the enum class is first used, so ApplicationHolder.application must already
     * be set, because initUrlCache opens shared preferences through it.
     */
    ApiDomain(String url) {
        this.defaultUrl = url;
        this.key = name();
        state = new DomainState(this);
        initUrlCache();
        String cache = urlCache.get();
        if (!TextUtils.isEmpty(cache)) {
            this.currentDomain = cache;
        }
    }

    /**
     * Only the constant equal to type switches to the first entry now; the others just store and
     * save the list.
     */
    public void setDomainsForType(String[] domains, ApiDomain type) {
        setDomains(domains, type == this);
    }

    public void setDomains(String[] domains, boolean switchNow) {
        this.domains = domains;
        initDomainListCache();
        domainListCache.set(domains);
        if (switchNow) {
            index = -1;
            switchToNextDomain();
        }
    }

    /**
     * With domains a, b, c and index 2, index becomes 3, wraps to 0, and a is chosen and saved.
     * When the in-memory list is null or empty, the saved list is used instead; false means
     * neither holds an entry and nothing changes.
     */
    public boolean switchToNextDomain() {
        if (domains == null || domains.length == 0) {
            initDomainListCache();
            domains = domainListCache.get();
        }
        if (domains != null && domains.length > 0) {
            index++;
            if (index >= domains.length) {
                index = 0;
            }
            currentDomain = domains[index];
            initUrlCache();
            urlCache.set(currentDomain);
            return true;
        }
        return false;
    }

    public String getCurrentDomain() {
        if (!TextUtils.isEmpty(currentDomain)) {
            return currentDomain;
        }
        return defaultUrl;
    }

    private void initUrlCache() {
        if (urlCache == null) {
            urlCache = new DomainStringCache(ApplicationHolder.application, key);
        }
    }

    private void initDomainListCache() {
        if (domainListCache == null) {
            domainListCache = new DomainListCache<>(key);
        }
    }
}
