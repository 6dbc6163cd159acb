/*
 * Turns a LoginEvent into a parameter map, with one builder each for Twitter, Facebook and Google
 * sign-in results.
 */
package com.ixriza.user.api;

import com.ixriza.user.model.LoginEvent;

import java.util.Map;

public interface UserInfoProvider {

    Map<String, Object> buildTwitterParams(LoginEvent loginEvent);

    Map<String, Object> buildFacebookParams(LoginEvent loginEvent);

    Map<String, Object> buildGoogleParams(LoginEvent loginEvent);
}
