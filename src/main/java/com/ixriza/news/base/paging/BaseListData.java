package com.ixriza.news.base.paging;

import java.util.List;

/**
 * One page of a paged list as the API sends it: the items, the snapshot id to ask the next page
 * with, and whether this page is the last.
 */
public class BaseListData<E> {

    private List<E> list;
    private long snapId;
    private boolean isEnd;

    public List<E> getList() {
        return list;
    }

    public void setList(List<E> list) {
        this.list = list;
    }

    public long getSnapId() {
        return snapId;
    }

    public boolean getIsEnd() {
        return isEnd;
    }

    public int size() {
        return list != null ? list.size() : 0;
    }
}
