/*
 * Checked exception for badge-setting failures, with or without a wrapped underlying exception.
 */
package com.ixriza.news.base.launcher;

public final class BadgerException extends Exception {

    public BadgerException(String message) {
        super(message);
    }

    public BadgerException(String message, Exception e) {
        super(message, e);
    }
}
