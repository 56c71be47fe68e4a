package co.sylavik.app.ui.floatingview;

/**
 * Told what the user does with a floating view.
 */
public interface FloatingViewListener {
    /** A finger went down on the view. */
    void onDown();

    /** The finger was lifted. */
    void onUp();

    /** The view was dragged to a new place. */
    void onMove();

    /** The screen changed under the view, which may need placing again. */
    void onPositionChanged();

    /** The view was dropped on the bottom of the screen to close it; it is removed. */
    void onCloseRequested();
}
