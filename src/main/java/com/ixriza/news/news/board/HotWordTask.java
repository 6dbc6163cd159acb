/*
 * Fetches hot search words by posting to search/hotWord and parsing the reply as HotWordList. On
 * data, it hands the result to the base callback, then stores the list in ConfigCache's soft cache
 * and posts a ClearEvent so subscribers refresh the search box. A null reply releases the cache
 * and posts nothing.
 */
package com.ixriza.news.news.board;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.api.HotWord;
import com.ixriza.news.base.event.ClearEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class HotWordTask extends AbstractTask<HotWordList> {

    public HotWordTask() {
        super(null);
    }

    @Override
    public void retry() {
        RequestBuilder request = NewsApiRequest.create(HotWordList.class);
        request.path = "search/hotWord";
        request.post(new ApiCallback() {
            @Override
            public void onData(Object o) {
                HotWordList data = (HotWordList) o;
                super.onData(data);
                SoftCache<List<HotWord>> cache = ConfigCache.Holder.getInstance().hotWords;
                // Without a cache object, nothing is stored or posted.
                if (cache == null) return;
                if (data == null) {
                    cache.releaseAsync();
                } else {
                    // A reply whose list is null still reaches this branch: null is stored and
                    // ClearEvent is posted, so the search box falls back to the default prompt.
                    cache.set(data.getList());
                    EventBus.getDefault().post(new ClearEvent());
                }
            }
        });
    }

}
