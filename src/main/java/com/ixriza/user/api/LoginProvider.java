/*
 * Abstracts a login client for one identity provider, used in a set order. Callers set options,
 * register the result callback with login, start the flow with resume, forward activity results
 * through onActivityResult, and finally call destroy.
 */
package com.ixriza.user.api;

import android.content.Intent;

import com.ixriza.user.model.LoginOptions;

/**
 * An abstraction interface of a login client for identity
 * providers, such as Twitter, Facebook, etc.
 */
public interface LoginProvider {

    /**
     * Set options for login.
     *
     * @param options login options
     */
    void setOptions(LoginOptions options);

    /**
     * Pass results to login client when onActivityResult() is called in the hosting activity.
     *
     * @param requestCode request code for onActivityResult
     * @param resultCode result code for onActivityResult
     * @param data data for onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Set the callback that receives the login result.
     */
    void login(LoginCallback loginCallback);

    /**
     * Start the login flow unless the client was destroyed.
     */
    void resume();

    /**
     * In BaseLoginHandler this releases resources and makes every later resume do nothing.
     */
    void destroy();
}
