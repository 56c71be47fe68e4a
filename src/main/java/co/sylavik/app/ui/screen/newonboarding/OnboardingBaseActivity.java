package co.sylavik.app.ui.screen.newonboarding;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.mmf.app.R;

/**
 * A screen that walks the user through set-up steps, one fragment at a time, under a toolbar
 * whose title and step text follow the current step.
 */
public abstract class OnboardingBaseActivity extends BaseActivity {
    protected ViewDataBinding binding;
    protected TextView stepText;
    private Toolbar toolbar;

    protected abstract ViewDataBinding createBinding();

    protected abstract void onSetup(Bundle savedInstanceState);

    /** Moves to the next step; true when it did. */
    public abstract boolean goToNextStep();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        stepText = (TextView) findViewById(R.id.stepText);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        onSetup(savedInstanceState);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** Shows the first step, without animation. */
    protected final void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    protected final void setTitle(String title, boolean animate) {
        if (toolbar == null) {
            setTitle(title);
            return;
        }
        if (animate) {
            toolbar.setAlpha(0f);
            toolbar.animate().alpha(1f).setDuration(200L).start();
        }
        toolbar.setTitle(title);
    }
}
