/*
 * Delivers a serialized body of the given type, reporting failures to the listener.
 */
package com.ixriza.business.framework.datareport;

public interface Transport {
    void send(byte[] bytes, String type, ErrorListener errorListener);
}
