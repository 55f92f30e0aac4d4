// Stands in for Cloud Firestore's QuerySnapshot: the documents a query matched.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<c> {
    private final List<c> documents;

    QuerySnapshot(List<c> documents) {
        this.documents = documents;
    }

    public Iterator<c> iterator() {
        return documents.iterator();
    }
}
