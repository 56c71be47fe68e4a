package co.sylavik.app.ui.screen.setting;

/**
 * The settings screen, told when the user signs in or out from one of its pages.
 */
public interface LoginListener {
    void onLoginSuccess();

    void onLogout();
}
