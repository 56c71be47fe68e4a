package co.sylavik.app.ui.screen.login;

import android.os.Bundle;

import co.sylavik.app.databinding.ActivityLoginBinding;
import co.sylavik.app.ui.screen.BaseActivity;

/**
 * Base of the sign-in screen: inflates its binding, lets it set its views up, and shows the back arrow when the step
 * shown allows going back.
 */
public abstract class LoginBaseActivity extends BaseActivity {
    protected ActivityLoginBinding binding;

    protected abstract ActivityLoginBinding inflateBinding();

    protected abstract void setupView(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        setupView(savedInstanceState);
    }

    protected void onAttachLoginActivity(LoginBaseFragment fragment) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackVisible());
        }
    }
}
