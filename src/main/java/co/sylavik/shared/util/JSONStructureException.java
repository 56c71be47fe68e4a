package co.sylavik.shared.util;

/** JSON that does not have the structure of the type read or written. */
public class JSONStructureException extends RuntimeException {
    public JSONStructureException(String message, Throwable cause) {
        super(message, cause);
    }
}
