/*
 * Drives the login step that asks for an email address. The Next button checks the typed address
 * and the network, puts the form into partial loading, and asks authManager which sign-in type the
 * address uses. handleAuthResult then unlocks the input and branches. A failed lookup shows a
 * snackbar, and a missing or Google account shows a dialog whose positive button starts the Google
 * client. An email account hands the address to LoginActivity and moves on to the welcome-back
 * step. The email value is shared with LoginActivity.email: it is read on attach and written
 * before moving on.
 */
package co.sylavik.app.ui.screen.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.views.LoginStepLayoutView;
import co.sylavik.app.util.If;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.auth.AuthProvider;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

public class LoginWithEmailFragment extends LoginBaseFragment.Step implements LoadingView {

    /**
     * Filled by the injection in onCreate and null before it runs.
     */
    @Inject
    UserAuthManager authManager;

    /**
     * Holds whatever LoginActivity.email was at attach time, including null, and prefills the
     * input in getStep.
     */
    String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public String getScreenName() {
        return "LoginWithEmailFragment";
    }

    @Override
    public LoginStepLayoutView.Step getStep() {

        // inputText carries the email captured at attach, so a user who comes back to this step
        // sees the address again, and the button is wired to onNextClicked.
        return LoginStepLayoutView.Step.builder()
                .title(getResources().getString(R.string.login_with_email))
                .description(getResources().getString(R.string.login_with_email_description))
                .inputHint(getResources().getString(R.string.login_with_email_request))
                .inputText(email)
                .buttonText(getResources().getString(R.string.next))
                .onButtonClick(this::onNextClicked)
                .build();

    }

    @Override
    protected void onAttachLoginActivity(LoginActivity activity) {
        super.onAttachLoginActivity(activity);
        email = activity.email;
    }

    private void onNextClicked(View view) {
        String userEmail = layout.getInputText();
        // Format is checked first and connectivity second, so the user sees either the inline
        // field error or the offline snackbar, never both. A request goes out only when both
        // checks pass.
        boolean isValid = true;

        if (!(Strings.isNotEmpty(userEmail) && Strings.isValidEmail(userEmail))) {
            layout.setError(getResources().getString(R.string.login_with_email_error));
            isValid = false;
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            SnackBarUtils.show(getView(), getString(R.string.card_internet_required_title));
            isValid = false;
        }

        if (isValid) {
            // Shows partial loading with no message while the lookup runs; handleAuthResult
            // re-enables the input when it completes.
            layout.showLoading("", LoginStepLayoutView.Type.PARTIAL);
            // continueWith calls handleAuthResult for both faulted and successful tasks, which is
            // why the handler checks isFaulted first; userEmail is captured so the address that
            // was looked up is the one passed on.
            authManager.resolveAuthType(userEmail)
                    .continueWith((task) -> handleAuthResult(userEmail, task));
        }
    }

    private Object handleAuthResult(String userEmail, Task<AuthProvider.AuthType> task) throws Exception {
        // Unlocks the input before any branch, so every outcome leaves the form usable, including
        // a failure or an auth type that matches no branch.
        layout.enableInput();
        if (task.isFaulted()) {
            // The failure snackbar is skipped entirely when getActivity() returns null.
            if (getActivity() != null) {

                SnackBarUtils.show(getActivity(), getString(R.string.login_failed_message));
            }

            return null;
        }

        // A null result means no account exists for the address; wrapping it lets the branches
        // below test for emptiness.
        final Optional<AuthProvider.AuthType> authTypeOptional = Optional.ofNullable(task.getResult());
        if (authTypeOptional.isEmpty()) { // The user with provided email was not found
            // Unknown address: offer Google sign-in. Only onPositive is overridden, and it
            // switches to full loading and connects the Google client.
            DialogBuilder builder = new DialogBuilder(getContext())
                    .setPositiveText(R.string.login_google)
                    .setPositiveColor(R.color.lipstick)
                    .setNegativeText(R.string.not_now)
                    .setNegativeColor(R.color.warm_grey_seven);
            builder.callback = new DialogBuilder.ButtonCallback() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    layout.showLoading(getResources()
                            .getString(R.string.login_welcome_back_loggin_in), LoginStepLayoutView.Type.FULL);
                    getLoginActivity().connectGoogleClient();
                }
            };
            DialogBuilder.HeaderTitle headerTitle = builder.headerTitle();
            headerTitle.title = getString(R.string.login_with_email_dialog_title);

            DialogBuilder.Simple simple = headerTitle.withSimpleBody();
            simple.text = getString(R.string.login_with_email_dialog_description);
            simple.setTextColor(R.color.black_54pc)
                    .build()
                    .show();
        } else { // The user exists
            // Google account: this dialog's positive button runs the same full loading and Google
            // client connection as the not-found dialog.
            if (AuthProvider.AuthType.GOOGLE.equals(authTypeOptional.get())) {

                DialogBuilder builder = new DialogBuilder(getContext())
                        .setPositiveText(R.string.login_email)
                        .setPositiveColor(R.color.lipstick)
                        .setNegativeText(R.string.not_now)
                        .setNegativeColor(R.color.warm_grey_seven);
                builder.callback = new DialogBuilder.ButtonCallback() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        layout.showLoading(getResources()
                                .getString(R.string.login_welcome_back_loggin_in), LoginStepLayoutView.Type.FULL);
                        getLoginActivity().connectGoogleClient();
                    }
                };

                DialogBuilder.HeaderTitle headerTitle = builder.headerTitle();
                headerTitle.title = getString(R.string.login_with_email_exists_dialog_title);

                DialogBuilder.Simple simple = headerTitle.withSimpleBody();
                simple.text = getString(R.string.login_with_email_exists_dialog_description);
                simple.setTextColor(R.color.black_54pc)
                        .build()
                        .show();

            } else if (AuthProvider.AuthType.EMAIL.equals(authTypeOptional.get())) {
                // Email account: move on only if a LoginActivity is attached. Any other AuthType
                // value just leaves the re-enabled form.
                If.of(getLoginActivity()).ifPresent((loginActivity) -> goToWelcomeBack(userEmail, loginActivity));
            }
        }
        return null;
    }

    /**
     * Static, so it touches only the activity passed in. Storing the address first lets the
     * welcome-back step read it, and this step's onAttachLoginActivity read it on return.
     */
    private static void goToWelcomeBack(String userEmail, LoginActivity loginActivity) {
        loginActivity.email = userEmail;
        loginActivity.showStep(LoginActivity.Step.WELCOME_BACK);
    }

    @Override
    public void stopLoading() {
        // Guards against a call before the layout exists.
        if (layout != null) {
            layout.enableInput();
        }
    }

    @Override
    public boolean isBackVisible() {
        // Back is offered only while no loading is shown.
        return !layout.loading;
    }

    @Override
    public boolean isLoading() {
        return layout.loading;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_up_shadow;
    }
}
