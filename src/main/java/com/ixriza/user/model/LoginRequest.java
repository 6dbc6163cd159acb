package com.ixriza.user.model;

import com.ixriza.user.sdk.AuthType;

import java.util.Map;

/**
 * One request to the user SDK: the provider, the action, and extra parameters sent to the server
 * (they override the provider's own user data).
 */
public final class LoginRequest {
    public AuthType authType;
    public LoginAction action;
    public boolean publishMode;
    public Map<String, Object> extras;
}
