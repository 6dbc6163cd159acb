/*
 * Source of an access token string, supplied by an implementation.
 */
package com.ixriza.news.base.api.token;

/**
 * 提供token
 */
public interface TokenProvider {

    String getToken();
}
