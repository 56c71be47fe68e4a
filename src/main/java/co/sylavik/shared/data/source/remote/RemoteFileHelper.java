package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.data.source.remote.entities.RemoteFile;

/**
 * Downloads the files that content objects name and copies them into a resource folder.
 */
public class RemoteFileHelper {
    private final ContentApi contentApi;

    public RemoteFileHelper(ContentApi contentApi) {
        this.contentApi = contentApi;
    }

    public final void download(RemoteFile remoteFile) throws ApiException {
        if (remoteFile != null) {
            contentApi.downloadFile(remoteFile);
        }
    }

    public final String getPath(RemoteFile remoteFile, String directory) {
        return contentApi.getCachedFileUrl(remoteFile, directory);
    }
}
