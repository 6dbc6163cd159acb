/*
 * Notice posted after each send, carrying its sequence number, time and serialized size.
 */
package com.ixriza.news.answer.api.socket;

public final class SendEvent {
    public long sendTime;
    public int seq;
    public int length;
}
