package co.sylavik.shared.manager;

/**
 * A content sync that failed; the data it was syncing may be incomplete until the next sync.
 */
public class SyncException extends Exception {
    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
