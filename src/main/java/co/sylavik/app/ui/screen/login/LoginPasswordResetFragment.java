/*
 * Password reset step. The user enters an email, which is validated and, when online, sent to
 * UserAuthManager.sendPasswordReset. On failure a dialog is shown. On success the email is stored
 * on LoginActivity and the flow moves to the reset-success step. The layout's loading flag backs
 * isLoading and hides the back button while the request is in flight.
 */
package co.sylavik.app.ui.screen.login;

import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.views.LoginStepLayoutView;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

public class LoginPasswordResetFragment extends LoginBaseFragment.Step implements LoadingView {

    @Inject
    UserAuthManager userAuthManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection happens here, before the view and click handlers use userAuthManager.
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public final LoginStepLayoutView.Step getStep() {
        return LoginStepLayoutView.Step.builder()
                .title(getResources().getString(R.string.login_password_reset_title))
                .description(getResources().getString(R.string.login_password_reset_description))
                .inputHint(getResources().getString(R.string.login_with_email_request))
                .buttonText(getResources().getString(R.string.login_password_reset))
                .onButtonClick(this::onResetClicked)
                .build();
    }

    private void onResetClicked(View view) {
        String email = layout.getInputText();
        boolean isValid = Strings.isNotEmpty(email) && Strings.isValidEmail(email);
        // An invalid email shows an inline error, and being offline shows a snackbar. In both
        // cases isValid ends up false and no request is sent.
        if (!isValid) {
            layout.setError(getResources().getString(R.string.login_with_email_error));
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            isValid = false;
            SnackBarUtils.show(getActivity(), getString(R.string.card_internet_required_title));
        }

        if (isValid) {
            // Partial loading with an empty message; onResetComplete re-enables the input.
            layout.showLoading("", LoginStepLayoutView.Type.PARTIAL);
            // The email is captured in the lambda, so the completion handler stores exactly the
            // address that was sent.
            userAuthManager.sendPasswordReset(email).continueWith(t -> onResetComplete(email, t));
        }
    }

    private Object onResetComplete(String email, Task task) throws Exception {
        // The input is re-enabled before branching, so both failure and success leave the step
        // usable.
        layout.enableInput();
        LoginActivity activity = getLoginActivity();
        if (task.isFaulted()) {
            DialogBuilder.HeaderTitle headerTitle = new DialogBuilder(getContext())
                    .setNegativeText(R.string.login_google)
                    .setNegativeColor(R.color.lipstick)
                    .setPositiveText(R.string.ok)
                    .setPositiveColor(R.color.warm_grey_seven)
                    .headerTitle();
            headerTitle.title = getString(R.string.login_with_email_dialog_title);
            DialogBuilder.Simple simple = headerTitle.withSimpleBody();
            simple.text = getString(R.string.login_password_reset_dialog_description);
            simple.setTextColor(R.color.black_54pc)
                    .build()
                    .show();
        } else if (activity != null){
            // Stored on the activity so later steps can read it; LoginWelcomeBackFragment copies
            // it on attach.
            activity.email = email;
            activity.showStep(LoginActivity.Step.PASSWORD_RESET_SUCCESS);
        }
        return null;
    }

    @Override
    public final void stopLoading() {
        if (layout != null) {
            layout.enableInput();
        }
    }

    @Override
    public final boolean isBackVisible() {
        // Back is hidden while a request is loading.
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
        return LoginPasswordResetFragment.class.getSimpleName();
    }

}
