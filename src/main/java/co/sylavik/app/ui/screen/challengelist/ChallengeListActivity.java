/*
 * Hosts ChallengeListFragment under a toolbar whose title and subtitle start empty and whose title
 * overlay starts fully transparent. The fragment later fills the toolbar text and fades the
 * overlay by reaching into the package-visible binding and titleVisible fields. On first creation
 * only, the activity adds the fragment and sends a "Screen Open" analytics event carrying the
 * source passed in the launching intent. It also builds an ActivityComponent lazily and hands it
 * out through provideComponent, which the fragment casts and uses for injection.
 */
package co.sylavik.app.ui.screen.challengelist;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import co.sylavik.app.databinding.ActivityChallengeListBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;

import com.google.common.collect.ImmutableList;

public class ChallengeListActivity extends BaseActivity implements ComponentProvider {

    /**
     * Extra key holding the analytics source; the one-argument createIntent fills it with
     * "Deeplink", and onCreate copies it into the Screen Open event.
     */
    public static final String EXTRA_ANALYTICS_SOURCE = "ChallengeListActivity.EXTRA_ANALYTICS_SOURCE";

    /**
     * Create a new intent for {@link ChallengeListActivity} that track analytics with the "Deeplink" source.
     * Preferably, please use {@link #createIntent(Context, String)} method to provide an analytics source.
     *
     * @param context The parent context.
     * @return new challenge list intent.
     */
    public static Intent createIntent(Context context) {
        String analyticsSource = "Deeplink";
        return createIntent(context, analyticsSource);
    }

    /**
     * Create a new intent for {@link ChallengeListActivity} that track analytics with a given source.
     *
     * @param context The parent context.
     * @param analyticsSource where the feature was launched.
     * @return new challenge list intent.
     */
    public static Intent createIntent(Context context, String analyticsSource) {
        Intent intent = new Intent(context, ChallengeListActivity.class);
        intent.putExtra(EXTRA_ANALYTICS_SOURCE, analyticsSource);
        return intent;
    }

    /**
     * Package-visible so ChallengeListFragment can set the toolbar text and keep titleVisible in
     * step with the overlay's alpha from its scroll listener.
     */
    ActivityChallengeListBinding binding;
    private ActivityComponent activityComponent;
    boolean titleVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout through data binding so views are reached as binding fields instead
        // of by id lookups.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenge_list);

        // Blank until the fragment sets the list title and subtitle once challenge groups are
        // shown, and blanked again while loading.
        binding.tabMenuLayout.setTitle("");
        binding.tabMenuLayout.setSubtitle("");
        setSupportActionBar(binding.tabMenuLayout);

        // The overlay starts invisible to match titleVisible = false; the fragment fades it in
        // after the header image scrolls away.
        binding.titleLayout.setAlpha(0f);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second list over it.
        if (savedInstanceState == null) {
            ChallengeListFragment fragment = ChallengeListFragment.newInstance();
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit();
        }

        // Tracked only on a fresh start so rotation does not count a second open. The properties
        // are a flat key/value list, e.g. Category, Challenges Feature, Screen,
        // ChallengeListActivity, Source, Deeplink.
        if (savedInstanceState == null) {
            ImmutableList.Builder<String> builder = ImmutableList.<String>builder()
                .add("Category")
                .add("Challenges Feature")
                .add("Screen")
                .add(getScreenName());
            // A missing source is logged as an error but the event is still sent, just without the
            // Source pair.
            if (!getIntent().hasExtra(EXTRA_ANALYTICS_SOURCE)) {
                Ln.e(getScreenName(), "Missing analytics source for Screen Open.");
            } else {
                builder.add("Source")
                    .add(getIntent().getStringExtra(EXTRA_ANALYTICS_SOURCE));
            }
            Analytics.trackEventWithProperties(
                "Screen Open",
                new Analytics.EventProperties(builder.build().toArray()));
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Built once and reused, so repeated calls from provideComponent return the same component
        // instance.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
        }
    }

    public final void fadeOutOverlay() {
        // Skips the animation when the overlay is already hidden; otherwise records the new state
        // and fades alpha to 0 over 150 ms.
        if (titleVisible) {
            titleVisible = false;
            binding.titleLayout.animate().alpha(0f).setDuration(150L).start();
        }
    }

    @Override
    public Object provideComponent() {
        // Calls the setup itself so the component exists whichever caller asks first.
        setupActivityComponent();
        return this.activityComponent;
    }

    @Override
    public String getScreenName() {
        return "ChallengeListActivity";
    }
}
