// Stand-in for Firebase's FirebaseInstanceId (not served by Maven): only the members this app calls.
package com.google.firebase.iid;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** No Firebase messaging here, so no token is ever issued. */
    public String getToken() {
        return null;
    }
}
