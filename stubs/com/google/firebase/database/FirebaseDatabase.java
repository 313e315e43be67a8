/*
 * Replacement for the Firebase Realtime Database client, which is not served here. It reads the
 * whole JSON tree from the location that the system property firebase.database.url names (a file:
 * or http:// URL) and holds no data of its own.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
