// Stand-in for Firebase's instance id (com.google.firebase.iid.FirebaseInstanceId): the app's token (getToken()), made
// on the first request and kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() { return instance; }

    public synchronized String getToken() {
        // Makes a random UUID at once; Firebase's getToken can return null until its token is
        // fetched.
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }
}
