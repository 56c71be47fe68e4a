package co.sylavik.app.ui.screen.login;

/**
 * A login step that can show that it is working.
 */
public interface LoadingView {
    boolean isLoading();

    void stopLoading();
}
