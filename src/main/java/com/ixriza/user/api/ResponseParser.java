/*
 * Converts a raw response string into a value of type T.
 */
package com.ixriza.user.api;

public interface ResponseParser<T> {

    T parse(String responseString);
}
