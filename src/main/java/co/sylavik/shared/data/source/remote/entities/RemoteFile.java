/*
 * Pairs a remote file URL with an optional local cached File. getName takes the file name from the
 * URL via Utils.getFileNameFromUrl. cachedFile stays null until setCachedFile is called.
 */
package co.sylavik.shared.data.source.remote.entities;

import co.sylavik.shared.util.Utils;

import java.io.File;

public class RemoteFile {
    private String fileUrl;
    private File cachedFile;

    public RemoteFile() {
    }

    public RemoteFile(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getUrl() {
        return fileUrl;
    }

    public File getCachedFile() {
        return cachedFile;
    }

    public void setCachedFile(File cachedFile) {
        this.cachedFile = cachedFile;
    }

    public String getName() {
        return Utils.getFileNameFromUrl(fileUrl);
    }
}
