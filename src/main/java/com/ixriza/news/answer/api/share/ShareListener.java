/*
 * Callbacks a share flow reports back: dismissed, cancelled or confirmed.
 */
package com.ixriza.news.answer.api.share;

public interface ShareListener {

    void onDismiss();

    void onCancel();

    void onConfirm();
}
