package com.ixriza.news.base.config.model.api;

/**
 * A template archive the config asks to download: its URL, the zip's name and its type
 * ("content" or another template type).
 */
public final class DownloadRequest {

    private String url;
    private String zipName;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getZipName() {
        return zipName;
    }

    public String getType() {
        return type;
    }
}
