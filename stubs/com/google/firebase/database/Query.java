// Stand-in for a Firebase Realtime Database query (com.google.firebase:firebase-database): filters the children of a location by one child value.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    String orderByChild;
    Object startAt;
    Object endAt;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.orderByChild = orderByChild;
        query.startAt = startAt;
        query.endAt = endAt;
        return query;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderByChild = child;
        return query;
    }

    public Query startAt(double value) {
        Query query = copy();
        query.startAt = value;
        return query;
    }

    public Query endAt(double value) {
        Query query = copy();
        query.endAt = value;
        return query;
    }

    public Query equalTo(String value) {
        Query query = copy();
        query.startAt = value;
        query.endAt = value;
        return query;
    }

    /**
     * Calls the listener at once on the calling thread and never calls onCancelled, unlike
     * Firebase, which delivers later on the main thread.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (database) {
            snapshot = new DataSnapshot(new DatabaseReference(database, path), filter(Tree.copy(Tree.get(database.root, path))));
        }
        listener.onDataChange(snapshot);
    }

    /**
     * Fires only this once, and later writes never call it again, unlike Firebase's value
     * listeners.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
    }

    private Object filter(Object value) {
        if (orderByChild == null || !(value instanceof Map)) {
            return value;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
            Object key = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderByChild) : null;
            if (inRange(key)) {
                result.put(child.getKey(), child.getValue());
            }
        }
        return result.isEmpty() ? null : result;
    }

    private boolean inRange(Object key) {
        if (key == null) {
            return startAt == null && endAt == null;
        }
        return (startAt == null || compare(key, startAt) >= 0) && (endAt == null || compare(key, endAt) <= 0);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
