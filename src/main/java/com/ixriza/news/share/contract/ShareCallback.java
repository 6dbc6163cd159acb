package com.ixriza.news.share.contract;

/**
 * Callback for the Share API.
 */
public interface ShareCallback {

    /**
     * Called when sharing succeeded.
     */
    public void onSuccess();

    /**
     * Called when sharing completely failed.
     */
    public void onFailure();

    /**
     * Called when the user cancelled the sharing.
     */
    public void onCancel();

    /**
     * Called when sharing was started
     */
    public void onShared();

    /**
     * Called after share link has been copied.
     */
    public void onCopied(String link);
}
