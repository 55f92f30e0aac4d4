// Stands in for Cloud Firestore's FirebaseFirestore: documents in memory.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    /** The database. */
    public static FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** The collection at path; its documents are kept in id order. */
    public CollectionReference collection(String path) {
        return new CollectionReference(collections.computeIfAbsent(path, p -> new TreeMap<>()));
    }
}
