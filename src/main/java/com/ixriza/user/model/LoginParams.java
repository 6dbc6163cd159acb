package com.ixriza.user.model;

import com.ixriza.user.sdk.AuthType;

/**
 * The parts of a LoginRequest a provider is built from.
 */
public final class LoginParams {
    public AuthType authType;
    public boolean publishMode;
}
