package com.ixriza.user.model;

/**
 * Provider options: the server client id Google sign-in asks an ID token and auth code for.
 */
public final class LoginOptions {
    public String serverClientId;
}
