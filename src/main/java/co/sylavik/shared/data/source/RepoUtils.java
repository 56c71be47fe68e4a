package co.sylavik.shared.data.source;

import co.sylavik.shared.data.source.remote.entities.RemoteFile;
import co.sylavik.shared.util.Strings;

import java.util.List;

/**
 * Helpers shared by the syncing repositories.
 */
public final class RepoUtils {

    private RepoUtils() {
    }

    /**
     * Adds the local file path to the output when the remote file no longer is that file (or there
     * is none), so the old file can be removed once the rows are written.
     */
    public static void addIfStale(List<String> output, String localPath, RemoteFile remoteFile) {
        if (!Strings.isNullOrEmpty(localPath) && (remoteFile == null || remoteFile.getName() == null
                || !localPath.endsWith(remoteFile.getName()))) {
            output.add(localPath);
        }
    }
}
