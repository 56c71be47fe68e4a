// Stand-in for Firebase Cloud Storage's reference (com.google.firebase:firebase-storage): one path of the bucket folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path.startsWith("/") ? path.substring(1) : path;
    }

    public StorageReference child(String name) {
        return new StorageReference(storage, path + "/" + name);
    }

    private File file() {
        return new File(storage.bucket, path);
    }

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
    }

    /**
     * Copies at once and returns a finished task, unlike Firebase's UploadTask, which uploads in
     * the background.
     */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        try {
            copy(new File(uri.getPath()), file());
            return Tasks.forResult(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        // Gives a local file URI, unlike Firebase's https download URL.
        return file().exists() ? Tasks.forResult(Uri.fromFile(file())) : Tasks.forException(new IOException("Object does not exist at location " + path));
    }

    public Task<FileDownloadTask.TaskSnapshot> getFile(File destination) {
        try {
            copy(file(), destination);
            return Tasks.forResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete() {
        return file().delete() ? Tasks.forResult(null) : Tasks.forException(new IOException("Object does not exist at location " + path));
    }
}
