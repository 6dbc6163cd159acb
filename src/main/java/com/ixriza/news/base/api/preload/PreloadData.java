/*
 * Serializable pair of IDs that PreloadManager reads back from the preload file. toString prints
 * both fields, null or not.
 */
package com.ixriza.news.base.api.preload;

import java.io.Serializable;

public final class PreloadData implements Serializable {
    /**
     * originalId
     */
    public String originalId;
    /**
     * adId
     */
    public String adId;

    @Override
    public final String toString() {
        return "PreloadDataWrapper{"
                + "mOriginalId='" + originalId + '\''
                + ", mAdId='" + adId + '\''
                + '}';
    }
}
