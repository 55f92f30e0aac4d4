// Stands in for Cloud Firestore's FirebaseFirestore (getInstance() and collection() shrunk to a()): documents in memory.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    /** The database. */
    public static FirebaseFirestore a() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** The collection at path; its documents are kept in id order. */
    public CollectionReference a(String path) {
        return new CollectionReference(collections.computeIfAbsent(path, p -> new TreeMap<>()));
    }
}
