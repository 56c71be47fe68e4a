/*
 * Hosts ProfileFragment in its container under a premium header. onCreate reads the premium flag
 * once, shows either the join group or the badge, and wires the join button to the letter screen.
 * The fragment is added only on a fresh start. The activity builds its own ActivityComponent on
 * demand and offers it through provideComponent.
 */
package co.sylavik.app.ui.screen.profile.andsettings;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import co.sylavik.app.databinding.ActivityProfileAndSettingsBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.profile.ProfileFragment;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;

import javax.inject.Inject;

/**
 * The profile hub opened from the home screen's toolbar. A user without the premium plan is
 * offered to join it; the letter screen handles the purchase.
 */
public class ProfileAndSettingsActivity extends BaseActivity implements ComponentProvider {
    @Inject
    UserStorage userStorage;

    ActivityProfileAndSettingsBinding binding;
    private ActivityComponent activityComponent;

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileAndSettingsActivity.class);
    }

    public static String screenName() {
        return "ProfileAndSettingsActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_and_settings);
        // Boolean.TRUE.equals treats a null flag as not premium. The views keep this state until
        // the activity is created again.
        boolean premium = Boolean.TRUE.equals(userStorage.isPremium());
        binding.sphereGroup.setVisibility(premium ? View.GONE : View.VISIBLE);
        binding.sphereBadge.setVisibility(premium ? View.VISIBLE : View.GONE);
        binding.joinSphereButton.setOnClickListener(v ->
                startActivity(SphereLetterActivity.createIntentWithUrlId(this, "premium", "profile")));
        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, ProfileFragment.newInstance()).commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Built and injected only once; userStorage must be set by the time onCreate reads it.
        if (activityComponent == null) {
            activityComponent = Napkin.<AppComponent>getComponent(this).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return screenName();
    }
}
