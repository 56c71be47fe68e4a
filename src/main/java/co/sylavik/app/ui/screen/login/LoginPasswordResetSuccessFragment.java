/*
 * Final password-reset step: shows a check-your-inbox title and description with no input, button
 * or link. It uses ic_cross, not the ic_up_shadow icon that the reset and welcome-back steps use.
 */
package co.sylavik.app.ui.screen.login;

import co.sylavik.app.ui.views.LoginStepLayoutView;
import co.sylavik.mmf.app.R;

public class LoginPasswordResetSuccessFragment extends LoginBaseFragment.Step {

    @Override
    public final LoginStepLayoutView.Step getStep() {
        return LoginStepLayoutView.Step.builder()
                .title(getResources().getString(R.string.login_password_reset_check_inbox_title))
                .description(getResources().getString(R.string.login_password_reset_check_inbox_description))
                .build();
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_cross;
    }

    @Override
    public final String getScreenName() {
        return LoginPasswordResetSuccessFragment.class.getSimpleName();
    }

}
