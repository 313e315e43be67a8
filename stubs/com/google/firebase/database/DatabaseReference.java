/*
 * Replacement for the Firebase Realtime Database client (see FirebaseDatabase): a path into the
 * JSON tree at firebase.database.url.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

public class DatabaseReference {

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /**
     * Firebase throws on keys with '.', '#', '$', '[' or ']'; this stub adds any key unchecked.
     */
    public DatabaseReference child(String key) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = key;
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the tree now and delivers this node, or the failure, on the main thread.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // Reads the whole tree on the calling thread, blocking it, unlike Firebase, which
            // reads in the background.
            DataSnapshot snapshot = new DataSnapshot(null, read());
            for (String key : path) {
                snapshot = snapshot.child(key);
            }
            final DataSnapshot node = snapshot;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(node);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError(e.toString()));
                }
            });
        }
    }

    private static JSONObject read() throws Exception {
        InputStream in = new URL(System.getProperty("firebase.database.url")).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            in.close();
        }
    }
}
