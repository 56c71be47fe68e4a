/*
 * Maps the shared RemoteFileStorage operations onto Firebase Storage. Every remote object is
 * addressed as a child name under a remote path, and each Firebase task is turned into the shared
 * Task type by AndroidUtils.fromGmsTask. Uploading chains a request for the download URL onto the
 * put. Downloading writes into the File that the local FileStorage gives for the target directory
 * and name.
 */
package co.sylavik.app.storage;

import android.net.Uri;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.task.Task;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

/**
 * The user's files in Firebase Cloud Storage; downloads land in the app's own storage.
 */
public class FirebaseRemoteFileStorage implements RemoteFileStorage {
    private final FileStorage fileStorage;

    public FirebaseRemoteFileStorage(FileStorage fileStorage) {
        this.fileStorage = fileStorage;
    }

    /**
     * The default FirebaseStorage instance is looked up on every call, and no reference is kept
     * between operations.
     */
    private static StorageReference reference(String remotePath, String name) {
        return FirebaseStorage.getInstance().getReference(remotePath).child(name);
    }

    @Override
    public Task<String> uploadFile(String remotePath, String name, File file) {
        StorageReference reference = reference(remotePath, name);
        // The put and the download URL request are chained onto the same reference. The result is
        // the URL in string form, not the upload's own metadata.
        return AndroidUtils.fromGmsTask(reference.putFile(Uri.fromFile(file)))
                .onSuccessTask(task -> AndroidUtils.fromGmsTask(reference.getDownloadUrl()))
                .onSuccess(task -> task.getResult().toString());
    }

    @Override
    public Task<Void> delete(String remotePath, String name) {
        return AndroidUtils.fromGmsTask(reference(remotePath, name).delete());
    }

    @Override
    public Task<File> download(String remotePath, String name, String localDirectory, String localName) {
        File target = fileStorage.getFile(localDirectory, localName);
        // The target File is resolved before the request starts. The same File object becomes the
        // result, so the caller gets the location FileStorage chose.
        return AndroidUtils.fromGmsTask(reference(remotePath, name).getFile(target)).onSuccess(task -> target);
    }
}
