/*
 * Declares three ways to fetch a URL, each able to throw ApiException. Two save to a storage path
 * and return a File, one of them also reporting progress. The third returns a BufferedSource to
 * read from directly.
 */
package co.sylavik.app.data.source.remote;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.DownloadProgressListener;

import java.io.File;

import okio.BufferedSource;

/**
 * Downloads files over HTTP.
 */
public interface DownloadApi {
    File download(String url, String storagePath) throws ApiException;

    File download(String url, String storagePath, DownloadProgressListener listener) throws ApiException;

    BufferedSource download(String url) throws ApiException;
}
