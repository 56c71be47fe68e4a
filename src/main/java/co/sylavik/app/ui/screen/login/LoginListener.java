package co.sylavik.app.ui.screen.login;

/**
 * Told how a sign-in ended.
 */
public interface LoginListener {
    void onLoginSuccess(boolean isSignUp);

    void onLoginFailure(Exception error);
}
