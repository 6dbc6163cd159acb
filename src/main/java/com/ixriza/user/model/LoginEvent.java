package com.ixriza.user.model;

/**
 * A provider's sign-in result: its token, the secret (Twitter) and the server auth code (Google).
 */
public final class LoginEvent {
    public boolean success;
    public String token;
    public String secret;
    public String code;
}
