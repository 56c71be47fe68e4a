/*
 * Password step for a returning email user. The title greets the stored user name. The entered
 * password goes to UserAuthManager.signIn together with the email copied from LoginActivity when
 * the fragment attaches. The completion runs on the UI-thread executor and reports to
 * LoginActivity, acting as LoginListener, either the error or the Boolean result. A
 * forgot-password link moves the flow to the password reset step.
 */
package co.sylavik.app.ui.screen.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import javax.inject.Inject;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.firebase.FirebaseEmailAuthProvider;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.views.LoginStepLayoutView;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

public class LoginWelcomeBackFragment extends LoginBaseFragment.Step implements LoadingView {

    @Inject
    UserAuthManager userAuthManager;
    @Inject
    UserStorage userStorage;

    /**
     * Both fields are set in onAttachLoginActivity, which runs from onAttach before onCreate, so
     * they are filled in by the time clicks arrive.
     */
    LoginListener listener;
    String email;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public final LoginStepLayoutView.Step getStep() {
        // {{NAME}} is replaced with the stored name, or with the fallback passed to getName when
        // no name is stored. The input uses the password input type.
        return LoginStepLayoutView.Step.builder()
                .title(getResources().getString(R.string.login_welcome_back_title).replace("{{NAME}}", userStorage.getName("Fabulous Traveler")))
                .inputHint(getResources().getString(R.string.login_welcome_back_password_request))
                .buttonText(getResources().getString(R.string.login_email_default))
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .onButtonClick(this::onLoginClicked)
                .linkText(getResources().getString(R.string.login_welcome_back_forgot_password))
                .onLinkClick(this::onForgotPasswordClicked)
                .build();
    }

    private void onLoginClicked(View view) {
        String password = this.layout.getInputText();
        // Only emptiness is checked here; any non-empty password is sent.
        boolean isValid = !Strings.isEmpty(password);
        if (!isValid) {
            this.layout.setError(getResources().getString(R.string.login_welcome_back_empty_password_error));
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            isValid = false;
            SnackBarUtils.show(getActivity(), getString(R.string.card_internet_required_title));
        }

        if (isValid) {
            String email = this.email;
            this.layout.showLoading(getResources().getString(R.string.login_welcome_back_loggin_in), LoginStepLayoutView.Type.PARTIAL);
            // Completion runs on Task.UI_THREAD_EXECUTOR, so the listener can touch views
            // directly.
            this.userAuthManager.signIn(new FirebaseEmailAuthProvider(email, password)).continueWith(this::onLoginComplete, Task.UI_THREAD_EXECUTOR);
        }
    }

    private void onForgotPasswordClicked(View view) {
        getLoginActivity().showStep(LoginActivity.Step.PASSWORD_RESET);
    }

    private Object onLoginComplete(final Task task) throws Exception {
        if (task.isFaulted()) {
            // The error is passed on unchanged; the listener decides what to show.
            this.listener.onLoginFailure(task.getError());
        } else {
            // The task's result is cast to Boolean, and the listener decides what that value
            // means.
            this.listener.onLoginSuccess(((Boolean) task.getResult()).booleanValue());
        }
        return null;
    }

    @Override
    protected final void onAttachLoginActivity(final LoginActivity loginActivity) {
        super.onAttachLoginActivity(loginActivity);
        // Copied once at attach, so later changes to loginActivity.email do not reach this
        // fragment until it attaches again.
        this.email = loginActivity.email;
        this.listener = loginActivity;
    }

    @Override
    public final void stopLoading() {
        if (layout != null) {
            layout.enableInput();
        }
    }

    @Override
    public final boolean isBackVisible() {
        // Back is hidden while sign-in is loading.
        return !layout.loading;
    }

    @Override
    public final boolean isLoading() {
        return layout.loading;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_up_shadow;
    }

    @Override
    public final String getScreenName() {
        return LoginWelcomeBackFragment.class.getSimpleName();
    }

}
