/*
 * Hosts the sign-in steps as fragments in one container. Subclasses inflate the binding and set
 * the views up in onCreate. Each shown step then decides whether the action bar offers an up
 * arrow.
 */
package co.sylavik.app.ui.screen.login;

import android.os.Bundle;

import co.sylavik.app.databinding.ActivityLoginBinding;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.mmf.app.R;

/**
 * Base of the sign-in screen: inflates its binding, lets it set its views up, shows each step's fragment and shows the
 * back arrow when the step shown allows going back.
 */
public abstract class LoginBaseActivity extends BaseActivity {
    protected ActivityLoginBinding binding;

    protected abstract ActivityLoginBinding inflateBinding();

    protected abstract void setupView(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        // Runs after the binding is assigned, so subclasses can use binding inside setupView.
        setupView(savedInstanceState);
    }

    protected void onAttachLoginActivity(LoginBaseFragment fragment) {
        if (getSupportActionBar() != null) {
            // Without an action bar this does nothing.
            getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackVisible());
        }
    }

    protected void navigateFragment(LoginBaseFragment fragment) {
        showFragment(fragment, R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    protected void replaceFragment(LoginBaseFragment fragment, boolean isForward) {
        // Forward moves slide in from the right and out to the left; backward moves do the
        // reverse.
        showFragment(fragment, isForward ? R.anim.slide_in_from_right : R.anim.slide_in_from_left,
                isForward ? R.anim.slide_out_to_left : R.anim.slide_out_to_right);
    }

    private void showFragment(LoginBaseFragment fragment, int enter, int exit) {
        // The transaction replaces whatever is in the container and is not added to the back
        // stack. The commit is carried out later, so the arrow below is set from the new fragment
        // before it is attached.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit).replace(R.id.container, fragment).commit();
        onAttachLoginActivity(fragment);
    }
}
