package com.ixriza.user.event;

import com.ixriza.user.model.LoginAction;
import com.ixriza.user.sdk.AuthType;

/**
 * Tells session listeners that the signed-in user changed: signed in or out, the parsed user, and
 * the request that caused it.
 */
public final class UserChangeEvent {
    public boolean loggedIn;
    public Object user;
    public AuthType authType;
    public boolean success;
    public LoginAction action;
}
