package co.sylavik.shared.util;

/** JSON read into an object that failed its own validation. */
public class JSONValidationException extends RuntimeException {
    public JSONValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
