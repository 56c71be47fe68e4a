package co.sylavik.shared.data;

/**
 * An object read from JSON that checks its own content; validate throws when it is not usable.
 */
public interface Validate {
    void validate() throws RuntimeException;
}
