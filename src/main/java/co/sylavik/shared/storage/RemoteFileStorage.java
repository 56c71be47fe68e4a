package co.sylavik.shared.storage;

import co.sylavik.shared.task.Task;

import java.io.File;

/**
 * Files kept for the user on the app's servers, by folder path and name.
 */
public interface RemoteFileStorage {
    /** @return the address the file can be read from */
    Task<String> uploadFile(String remotePath, String name, File file);

    Task<Void> delete(String remotePath, String name);

    /** Saves the remote file into the local folder, under the local name. */
    Task<File> download(String remotePath, String name, String localDirectory, String localName);
}
