/*
 * Holds one public boolean that is set at construction and may change later.
 */
package com.ixriza.news.settings.hotnews;

public final class BooleanFlag {

    public boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

}
