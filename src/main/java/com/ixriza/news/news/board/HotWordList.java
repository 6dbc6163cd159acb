/*
 * Holds the hot-word list that HotWordTask's response is parsed into; isEmpty counts a null list
 * as empty, so callers need no separate null check.
 */
package com.ixriza.news.news.board;

import com.ixriza.business.framework.base.meta.annotation.Keep;
import com.ixriza.news.base.config.model.api.HotWord;

import java.util.List;

@Keep
public class HotWordList {

    public HotWordList(List<HotWord> list) {
        this.list = list;
    }

    private List<HotWord> list;

    public List<HotWord> getList() {
        return list;
    }

    public void setList(List<HotWord> list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
