/*
 * Hosts the fast-training screen. On first creation it adds a FastTrainingFragment to the
 * container. When this is the home activity and neither the welcome nor the tutorial flag is set,
 * it hands off to onboarding instead. The fragment is given REQUEST_TRAINING for the category
 * screens it starts, and onActivityResult, matching that code, records a premium purchase and asks
 * the fragment's presenter to reload categories. finish always returns RESULT_OK, adding the
 * premium flag once one was seen, and the ActivityComponent used for injection is built only once.
 */
package co.sylavik.app.ui.screen.fasttraining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import javax.inject.Inject;

import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.deeplink.WebDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.onboarding.OnBoardingActivity;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.StorableBoolean;

import dagger.Lazy;

public class FastTrainingActivity extends BaseActivity implements ComponentProvider, BaseFragment.FragmentLifecycleListener {

    /**
     * Handed to the fragment as the request code for the category screens it starts;
     * onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_TRAINING = 1;

    @Inject
    StorableBoolean welcomeShown;
    @Inject
    StorableBoolean tutorialShown;
    @Inject
    Lazy<OnboardingManager> onboardingManager;
    private ActivityComponent activityComponent;

    /**
     * Set once a result carries the premium extra and never cleared; finish reports it to this
     * activity's caller.
     */
    private boolean premiumPurchased;

    private FastTrainingFragment trainingFragment;

    @AppDeepLink("mmf")
    @WebDeepLink("mmf")
    public static Intent getDeeplinkIntent(Context context) {
        Intent intent = new Intent(context, FastTrainingActivity.class);
        // Same intent as createIntent plus shouldNavigateToParent set to true.
        intent.putExtra("shouldNavigateToParent", true);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FastTrainingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The onboarding hand-off happens only when this is the home activity; it runs before
        // setContentView, and the return skips all layout work. Because finish is overridden, this
        // path also sets RESULT_OK.
        if (ActivityUtils.isCurrentActivityHome(this)) {
            overridePendingTransition(0, 0);
            if (!welcomeShown.get() && !tutorialShown.get()) {
                Intent intent = OnBoardingActivity.createIntent(getIntent(), this);
                startActivity(intent);
                finish();
                return;

            }
        }


        setContentView(R.layout.activity_fast_training);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        // The toolbar is optional in the layout, and the status bar color depends on whether it
        // exists.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            //noinspection ConstantConditions
            getSupportActionBar().setTitle(getString(R.string.mmf_title));
            toolbar.setNavigationIcon(R.drawable.ic_close_mmf);
            UiUtil.setStatusBarColor(this, getResources().getColor(R.color.amaranth));
        } else {
            UiUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        }

        // On recreation the fragment manager restores the fragment itself, so one is added only on
        // first creation. trainingFragment then stays null, which is why the other methods look
        // the fragment up in the container.
        if (savedInstanceState == null) {
            trainingFragment = FastTrainingFragment.newInstance(false, false,
                    REQUEST_TRAINING);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, trainingFragment)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This covers the case where onCreateView did not attach the adapter (screen mode on
        // Lollipop or later); attachAdapter does nothing if an adapter is already set.
        FastTrainingFragment fastTrainingFragment = getTrainingFragment();
        if (fastTrainingFragment != null) {
            fastTrainingFragment.attachAdapter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TRAINING && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the presence of each extra is checked, not its value.
                if (data.hasExtra("premium")) {
                    premiumPurchased = true;
                }

                if (data.hasExtra("trainingLoaded")) {
                    FastTrainingFragment trainingFragment = getTrainingFragment();
                    // presenter stays null until the fragment has been injected, hence the check.
                    if (trainingFragment != null && trainingFragment.presenter != null) {
                        trainingFragment.presenter.loadCategories();
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupActivityComponent() {

        // Built at most once, so calls from provideComponent and any other caller reuse one
        // component and inject this activity a single time.
        if (activityComponent == null) {
            AppComponent appComponent = Napkin.getComponent(this);
            activityComponent = appComponent.plus(new ActivityModule(this));
            activityComponent.inject(this);

        }


    }

    @Override
    public void finish() {

        // The result code is always RESULT_OK, even on the onboarding path in onCreate; only the
        // premium extra varies.
        Intent intent = new Intent();
        if (premiumPurchased) {
            intent.putExtra("premium", true);
        }

        super.setResult(RESULT_OK, intent);
        super.finish();

    }

    @Override
    public Object provideComponent() {
        // Builds and injects on demand, so a caller gets a ready component whichever of the two
        // methods runs first.
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "FastTrainingActivity";
    }

    @Override
    public final void onFragmentReady(Fragment fragment) {
        // The Lazy wrapper defers creating the onboarding manager until a fragment first reports
        // ready.
        onboardingManager.get().onActivityResumed(this);
    }

    private FastTrainingFragment getTrainingFragment() {
        // Returns null when the container is empty or holds another fragment type.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof FastTrainingFragment) {
            return (FastTrainingFragment) fragment;
        }

        return null;
    }
}
