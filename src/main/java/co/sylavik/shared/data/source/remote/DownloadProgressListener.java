/*
 * Marker listener interfaces; neither declares any methods.
 */
package co.sylavik.shared.data.source.remote;

public interface DownloadProgressListener {

    interface MultipleFilesListener extends DownloadProgressListener {

    }
}
