package co.sylavik.app.data.source.remote;

import co.sylavik.shared.data.source.remote.DownloadProgressListener;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * The body of a download that a progress listener follows; the listener declares no callback, so the body is read
 * as it is.
 */
class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    final DownloadProgressListener listener;

    ProgressResponseBody(ResponseBody body, DownloadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }
}
