/*
 * Exposes the credential strings of an account: token, secret, server auth code, ID token and
 * email.
 */
package com.ixriza.user.api;

public interface AccountFields {

    String getToken();

    String getSecret();

    String getServerAuthCode();

    String getIdToken();

    String getEmail();
}
