/*
 * A mutable int holder whose public count field starts at zero.
 */
package com.ixriza.news.answer.api.socket;

public final class Counter {
    public int count = 0;
}
