/*
 * Hands a UserChangeEvent to the listener through a single method.
 */
package com.ixriza.user.api;

import com.ixriza.user.event.UserChangeEvent;

public interface SessionListener {
    void onChange(UserChangeEvent event);
}
