/*
 * Stand-in for Firebase Storage, which no package registry serves (see README). Only the members
 * that the app calls. A bucket gs://<bucket> is the folder <root>/<bucket>, where <root> is the
 * system property firebase.storage.root, by default stubs/storage under the working directory.
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private final Context context;

    private FirebaseStorage(Context context) {
        this.context = context;
    }

    /** Like the real one, this needs the default FirebaseApp. */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
    }

    public StorageReference getReferenceFromUrl(String url) {
        File root = new File(System.getProperty("firebase.storage.root", "stubs/storage"));
        return new StorageReference(context, new File(root, url.substring("gs://".length())));
    }
}
