package com.ixriza.user.sdk;

/**
 * The identity provider a login goes through.
 */
public enum AuthType {
    AUTH_BY_FACEBOOK,
    AUTH_BY_TWITTER,
    AUTH_BY_GOOGLE
}
