package co.sylavik.app.ui.screen;

/**
 * Implements ShareManager, which declares no methods; it has no behavior of its own.
 */
public class ShareManagerImpl implements ShareManager {


}
