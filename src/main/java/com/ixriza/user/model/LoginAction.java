package com.ixriza.user.model;

/**
 * What a request to the user server does: sign in, sign out, or refresh the user.
 */
public enum LoginAction {
    LOGIN,
    LOGINOUT,
    UPDATE
}
