// Stands in for Cloud Firestore's CollectionReference.
package com.google.firebase.firestore;

import java.util.Map;

public class CollectionReference extends Query {
    CollectionReference(Map<String, Map<String, Object>> documents) {
        super(documents, data -> true);
    }

    /** The document with this id. */
    public DocumentReference document(String id) {
        return new DocumentReference(documents, id);
    }
}
