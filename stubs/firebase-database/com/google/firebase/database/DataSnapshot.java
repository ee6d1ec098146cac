/* Stand-in for the Firebase Realtime Database client (firebase-database, not served by any
   registry): the value read at a path, kept as the object that was written. */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
