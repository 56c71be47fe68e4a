package co.sylavik.app.ui.screen;

/**
 * Declares no methods, so implementations owe it nothing beyond the type.
 */
public interface ShareManager {
}
