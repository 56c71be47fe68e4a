package co.sylavik.app.ui.adapters.helper;

/**
 * Told when a dragged row passes over another one.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Returns true when the row was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
