// Stands in for Cloud Firestore's QueryDocumentSnapshot (com.google.firebase.firestore.c in the shrunk build).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class c {
    private final String id;
    private final Map<String, Object> data;

    c(String id, Map<String, Object> data) {
        this.id = id;
        this.data = new HashMap<>(data);
    }

    /** The document id. */
    public String a() {
        return id;
    }

    /** A copy of the document's fields. */
    public Map<String, Object> b() {
        return data;
    }
}
