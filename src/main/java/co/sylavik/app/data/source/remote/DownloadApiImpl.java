/*
 * Downloads URLs over HTTP with OkHttp, either into a file under a given directory or as an open
 * stream. The two file variants name the target from the URL through Utils.toFileName. A file that
 * already exists counts as a cache hit, and no request is made for it. All requests go through
 * fetchResponseBody, which runs a synchronous call and hands back the body only for a successful
 * response, so callers see failures as ApiException. The listener variant builds a new client on
 * each call, with a progress network interceptor plus the injected interceptors.
 */
package co.sylavik.app.data.source.remote;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.DownloadProgressListener;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.util.Utils;

import java.io.File;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class DownloadApiImpl implements DownloadApi {
    private final FileStorage fileStorage;
    private final OkHttpClient okHttpClient;
    /**
     * Used only by the listener variant, which adds them to its per-call client; the shared
     * okHttpClient is used exactly as it was passed in.
     */
    private final List<Interceptor> interceptors;

    public DownloadApiImpl(FileStorage fileStorage, OkHttpClient okHttpClient, List<Interceptor> interceptors) {
        this.fileStorage = fileStorage;
        this.okHttpClient = okHttpClient;
        this.interceptors = interceptors;
    }

    @Override
    public final File download(String url, String storagePath) throws ApiException {
        // The name depends only on the URL, so the same URL in the same directory always maps to
        // the same file, and that is what makes the exists check work as a cache.
        File file = new File(storagePath, Utils.toFileName(url));
        if (file.exists()) {
            Ln.i("DownloadApiImpl", "Skipping file, already in cache url=[" + url + "]");
        } else {
            Ln.i("DownloadApiImpl", "Download file url=[" + url + "]");
            // try-with-resources closes the body after storage has consumed the stream, and also
            // when the write throws, so the connection is released either way.
            try (ResponseBody body = fetchResponseBody(url, okHttpClient)) {
                this.fileStorage.write(file, body.byteStream());
            }
        }
        return file;
    }

    @Override
    public final BufferedSource download(String url) throws ApiException {
        // Nothing closes the body here: the returned source keeps the response open, so the caller
        // must read it and close it.
        return fetchResponseBody(url, okHttpClient).source();
    }

    @Override
    public final File download(String url, String storagePath, final DownloadProgressListener listener) throws ApiException {
        // With no listener there is no progress to report, so the plain variant does the work with
        // the shared client.
        if (listener == null) {
            return download(url, storagePath);
        }

        File file = new File(storagePath, Utils.toFileName(url));
        if (file.exists()) {
            Ln.i("DownloadApiImpl", "Skipping file, already in cache url=[" + url + "]");
        } else {
            Ln.i("DownloadApiImpl", "Download file url=[" + url + "]");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Wraps the response body so that the listener is told about the download progress.
            Interceptor progressInterceptor = chain -> {
                Response originalResponse = chain.proceed(chain.request());
                Response.Builder responseBuilder = originalResponse.newBuilder();
                responseBuilder.body(new ProgressResponseBody(originalResponse.body(), listener));
                return responseBuilder.build();
            };
            // As a network interceptor it wraps the body as it comes off the network, while the
            // injected interceptors are added as application interceptors around the whole call.
            builder.addNetworkInterceptor(progressInterceptor);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            OkHttpClient client = builder.build();
            try (ResponseBody body = fetchResponseBody(url, client)) {
                this.fileStorage.write(file, body.byteStream());
            }
        }
        return file;
    }


    /**
     * Use the okhttp synchronous http client to fetch the body of the given url.
     */
    private static ResponseBody fetchResponseBody(String url, OkHttpClient okHttpClient) throws ApiException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = null;
        ResponseBody body = null;
        try {
            response = okHttpClient.newCall(request)
                    .execute();
            // The response may be sent with error code
            if (!response.isSuccessful()) {
                // Closing before the throw releases the connection held by the unread error body.
                response.close();
                throw new ApiException("Failed to download file result=[" + body + "], url=[" + url + "]  responseCode=[" + response.code() + "]");
            }
            body = response.body();

            if (body == null) {
                throw new ApiException("Failed to download file result=[" + body + "], url=[" + url + "]");
            }
            return body;
        } catch (Exception e) {
            // Any exception from the call, including the ApiExceptions thrown just above, leaves
            // here as an ApiException whose cause is that exception.
            throw new ApiException(e);
        }
    }
}
