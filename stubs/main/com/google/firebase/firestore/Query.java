// Stands in for Cloud Firestore's Query.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Query {
    final Map<String, Map<String, Object>> documents;
    private final Predicate<Map<String, Object>> filter;

    Query(Map<String, Map<String, Object>> documents, Predicate<Map<String, Object>> filter) {
        this.documents = documents;
        this.filter = filter;
    }

    /** This query narrowed to documents whose field equals value. */
    public Query whereEqualTo(String field, Object value) {
        // Here a missing field matches null and 1 never equals 1L; Firestore skips missing fields
        // and compares numbers by value.
        return new Query(documents, filter.and(data -> Objects.equals(data.get(field), value)));
    }

    /** The matching documents, in id order. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            if (filter.test(e.getValue())) {
                matches.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
            }
        }
        return Tasks.forResult(new QuerySnapshot(matches));
    }
}
