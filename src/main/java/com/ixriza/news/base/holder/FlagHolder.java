/*
 * Holds one boolean in a public field that sharers can read or flip.
 */
package com.ixriza.news.base.holder;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
