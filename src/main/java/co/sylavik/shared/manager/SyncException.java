package co.sylavik.shared.manager;

import co.sylavik.shared.data.source.remote.ApiException;

/**
 * A content sync that failed; the data it was syncing may be incomplete until the next sync. Like any failed call to
 * the content host, the operation that ran it may run it again.
 */
public class SyncException extends ApiException {
    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
