/*
 * Process-wide singleton holding three flags that request callbacks set to record whether a
 * request was made and how it ended.
 */
package com.ixriza.news.tracking;

public class RequestState {
    public boolean failed;
    public boolean succeeded;
    public boolean requested;

    private volatile static RequestState instance = null;

    public static RequestState getInstance() {
        if (instance == null) {
            synchronized (RequestState.class) {
                if (instance == null) {
                    instance = new RequestState();
                }
            }
        }
        return instance;
    }
}
