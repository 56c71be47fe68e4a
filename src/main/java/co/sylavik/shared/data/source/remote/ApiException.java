/*
 * Checked exception for remote API failures, built from a message, a cause, or both.
 */
package co.sylavik.shared.data.source.remote;

public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
