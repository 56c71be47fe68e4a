/*
 * Shows the premium letter in a screen with a toolbar and an empty title. createIntent stores the
 * opening location as an extra. onCreate adds a weighted container below the header bar and puts a
 * PlaceholderFragment in it. That fragment, once injected, adds a SphereLetterFragment whose page
 * URL comes from PremiumManager. The activity also builds an ActivityComponent on first request
 * and hands it out through provideComponent.
 */
package co.sylavik.app.ui.screen.spherebenefits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterFragment;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterParams;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.billing.PremiumManager;

import javax.inject.Inject;

/**
 * What premium brings: the premium letter, opened from the sphere icon and the like ("location" tells from where).
 */
public class SphereBenefitsActivity extends BaseActivity implements ComponentProvider {
    /**
     * The same key serves twice: as the Intent extra read in onCreate and as the fragment argument
     * read in onViewCreated.
     */
    static final String EXTRA_LOCATION = "location";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.headerbar)
    View headerBar;

    private ActivityComponent activityComponent;

    public static Intent createIntent(Context context, String location) {
        return new Intent(context, SphereBenefitsActivity.class).putExtra(EXTRA_LOCATION, location);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sphere_benefits);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The container is built in code on every creation, not only the first, so a fragment
        // restored into R.id.container after recreation still finds its parent view. Height 0 with
        // weight 1 makes it fill the rest of the header bar's parent, which must be a LinearLayout
        // or the cast fails.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        ((LinearLayout) headerBar.getParent()).addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // This runs on first creation only. After recreation the fragment manager restores the
        // existing PlaceholderFragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PlaceholderFragment.newInstance(getIntent().getStringExtra(EXTRA_LOCATION)))
                    .commit();
        }
    }

    @Override
    public void setupActivityComponent() {
        // The component is built at most once per activity instance and then reused.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "SphereBenefitsActivity";
    }

    /** Holds the premium letter for the location the screen was opened from. */
    public static class PlaceholderFragment extends Fragment {
        @Inject
        PremiumManager premiumManager;

        static PlaceholderFragment newInstance(String location) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_LOCATION, location);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Injection follows super.onCreate so that premiumManager is set before onViewCreated
            // reads it. The component found for this fragment must be an ActivityComponent, or the
            // cast fails.
            super.onCreate(savedInstanceState);
            ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare FrameLayout with id R.id.content is the whole view; it only hosts the child
            // letter fragment.
            FrameLayout content = new FrameLayout(inflater.getContext());
            content.setId(R.id.content);
            return content;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // As in the activity, this runs on first creation only. Empty button text and deeplink
            // make hasButton false, so this letter shows no button.
            if (savedInstanceState == null) {
                SphereLetterParams params = new SphereLetterParams(premiumManager.getUrlForAlias("premium"),
                        getArguments().getString(EXTRA_LOCATION), "", "");
                getChildFragmentManager().beginTransaction().add(R.id.content, SphereLetterFragment.newInstance(params)).commit();
            }
        }
    }
}
