/*
 * Item reference whose constructor sets id and name. Position defaults to 0 and selected to false.
 */
package com.ixriza.news.base.event;

public final class ItemRef {

    public long id;

    public int position;

    public String name;

    public boolean selected;

    public ItemRef(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
