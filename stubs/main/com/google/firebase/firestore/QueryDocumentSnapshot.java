// Stands in for Cloud Firestore's QueryDocumentSnapshot.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = new HashMap<>(data);
    }

    /** The document id. */
    public String getId() {
        return id;
    }

    /** A copy of the document's fields. */
    public Map<String, Object> getData() {
        return data;
    }
}
