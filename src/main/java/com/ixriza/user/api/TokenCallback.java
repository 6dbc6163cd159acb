/*
 * Receives either a token on its own or a token together with its secret.
 */
package com.ixriza.user.api;

public interface TokenCallback {
    void onToken(String token);

    void onTokenAndSecret(String token, String secret);
}
