/*
 * Download progress of a content item: none, in progress or done.
 */
package co.sylavik.shared.data.enums;

public enum DownloadState {
    NONE, DOWNLOADING, DOWNLOADED
}
