/*
 * Event pairing an id with a name, both public and set by the constructor.
 */
package com.ixriza.news.base.event;

public final class IdNameEvent {

    /**
     * id
     */
    public long id;

    /**
     * name
     */
    public String name;

    public IdNameEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
