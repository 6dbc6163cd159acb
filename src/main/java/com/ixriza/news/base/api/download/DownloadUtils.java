/*
 * Empty final class with no members, so it cannot be subclassed.
 */
package com.ixriza.news.base.api.download;

public final class DownloadUtils {
}
