// Stands in for Firebase's FirebaseInstanceId (getInstance() shrunk to a(), getToken() to d()).
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    /** The install's id; its token is made once, at random. */
    public static FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The push token. */
    public String d() {
        return token;
    }
}
