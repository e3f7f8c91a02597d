/*
 * Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): an object is a file
 * under the bucket's folder.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;

public class StorageReference {

    private final Context context;
    private final File file;

    StorageReference(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(context, new File(file, path));
    }

    /**
     * Succeeds with the object's file Uri when it exists; fails when it does not, or when the
     * device has no connection, as the real service cannot be reached then.
     */
    public Task<Uri> getDownloadUrl() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return Tasks.forException(new IOException("The server could not be reached"));
        }
        if (!file.isFile()) {
            return Tasks.forException(new IOException("Object does not exist at location: " + file));
        }
        // Completes at once with a file Uri; Firebase completes later with an https download URL.
        return Tasks.forResult(Uri.fromFile(file.getAbsoluteFile()));
    }
}
