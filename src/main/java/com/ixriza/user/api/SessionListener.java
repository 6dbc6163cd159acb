/*
 * Hands a UserChangeEvent to the listener through a single method.
 */
package com.ixriza.user.api;

import com.ixriza.user.model.UserChangeEvent;

public interface SessionListener {
    void onChange(UserChangeEvent event);
}
