// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by Maven here): only the members this app calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/**
 * One received data message: its key/value payload.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? Collections.<String, String>emptyMap() : data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
