/*
 * Error listener that ignores every error; subclasses add handling on top.
 */
package com.ixriza.business.framework.datareport;

public class DefaultErrorListener implements ErrorListener {
    @Override
    public void onError(Throwable e) {
    }
}
