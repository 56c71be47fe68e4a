package co.sylavik.shared.device;

/**
 * The user's paired watch, as far as the rules look at it.
 */
public interface WatchInfoProvider {
}
