package co.sylavik.app.ui.screen.main;

/**
 * The activity that hosts the home tabs. A tab tells it when it shows its content or its empty
 * state, so that the host can show or hide its top navigation.
 */
public interface HostActivity {
    void showTopNavigation();

    void hideTopNavigation();

    void refreshNavigation();

    default void onContentShown() {
        showTopNavigation();
    }

    default void onContentLoaded() {
        showTopNavigation();
    }

    default void onEmptyStateShown() {
        hideTopNavigation();
    }
}
