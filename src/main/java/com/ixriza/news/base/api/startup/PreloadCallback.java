/*
 * Called on the main thread when the startup runner finishes, whether by completion or by timeout.
 */
package com.ixriza.news.base.api.startup;

public interface PreloadCallback {
    void onFinished();
}
