/*
 * Shows the settings as two swipeable tabs, general and sphere, under a header image whose cerise
 * tint fades as the pager scrolls. onCreate wires the pager, its adapter and the sliding tabs,
 * opens the sphere tab when the launch intent or kept state asks for it, and starts the purchase
 * checkout, which onDestroy stops. isSphereTab is the shared state: onPageSelected keeps it in
 * step with the visible page, and the state saver keeps it across recreation. Activity results and
 * login callbacks are forwarded to the purchase manager or to the sphere fragment that the adapter
 * holds.
 */
package co.sylavik.app.ui.screen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.views.LockableViewPager;
import co.sylavik.app.ui.views.SlidingTabLayout;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.kvstorage.UserStorage;

import com.evernote.android.state.State;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ComponentProvider, LoginListener {

    public LockableViewPager        viewPager;
    public SettingsNavigationAdapter navigationAdapter;
    public SlidingTabLayout         slidingTabs;
    public ImageView                headerImage;
    @Inject
    Picasso                         picasso;
    @Inject
    PurchaseManager                 purchaseManager;
    @Inject
    UserStorage                     userStorage;
    @Inject
    PremiumManager                  premiumManager;

    private ActivityComponent       activityComponent;

    /**
     * Non-private so the state saver can reach it; true means the sphere tab was the one last
     * shown.
     */
    @State
    boolean isSphereTab;

    /**
     * The extra is always true, so an activity started from this intent opens on the sphere tab
     * when it is first created.
     */
    public static Intent createIntent(Context context) {
        Intent settingsIntent = new Intent(context, SettingsActivity.class);
        settingsIntent.putExtra("isSetupBackup", true);
        return settingsIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.pref_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The request codes 8 and 9 passed here are the same ones onActivityResult switches on
        // below.
        purchaseManager.startCheckout(this, 8, 9);

        viewPager = (LockableViewPager) findViewById(R.id.settingsPager);
        headerImage = (ImageView) findViewById(R.id.headerBackgroundImage);

        navigationAdapter = new SettingsNavigationAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(navigationAdapter);

        slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabs.tabLayoutResId = R.layout.tab_setting_indicator;
        slidingTabs.tabTitleViewId = R.id.tabText;
        slidingTabs.tabIconViewId = R.id.tabIcon;
        slidingTabs.tabUnreadViewId = 0;
        slidingTabs.setSelectedIndicatorColors(getResources().getColor(R.color.white));
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setViewPager(viewPager);
        slidingTabs.setOnPageChangeListener(this);

        // On recreation the intent is ignored, and isSphereTab keeps whatever value it already
        // holds.
        if (savedInstanceState == null && getIntent().hasExtra("isSetupBackup")) {
            isSphereTab = getIntent()
                    .getBooleanExtra("isSetupBackup", false);
        }
        // Only the general tab gets the cerise tint up front; starting on the sphere tab leaves
        // the header untinted until the pager scrolls.
        if (isSphereTab) {
            selectTab(Tab.TAB_SPHERE);
        } else {
            selectTab(Tab.TAB_GENERAL);
            headerImage.setColorFilter(ContextCompat.getColor(this, R.color.cerise));
        }

        // fit scales the image to the ImageView's measured size and centerCrop fills it, cropping
        // the overflow; the null callback means no load notification.
        RequestCreator requestCreator = picasso.load(R.drawable.img_sphere_settings_bg);
        requestCreator.fit();
        requestCreator.centerCrop().into(headerImage, null);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 leaves the tint as it was. Otherwise the tint is blended by the offset:
        // 0.25 gives a colour a quarter of the way from cerise to transparent, and 0.5 gives one
        // halfway.
        if (positionOffset != 0) {
            int coloredTransition = ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.cerise),
                ContextCompat.getColor(this, R.color.transparent), positionOffset);
            headerImage.setColorFilter(coloredTransition);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Nothing to do
    }

    @Override
    public final void onPageSelected(int position) {
        // The sphere tab counts as shown only when the adapter has one and the page is at position
        // 1; any other page clears the flag.
        boolean sphereTab = navigationAdapter.hasSphereTab && position == 1;
        if (sphereTab) {
            isSphereTab = true;
        } else {
            isSphereTab = false;
        }
    }

    private void selectTab(Tab tab) {
        // An out-of-range position, such as a negative one, leaves the pager as it is. Otherwise
        // the pager jumps there without animation, unless it is already on that page.
        int i = SettingsNavigationAdapter.positionForTab(tab);
        if (i >= 0 && i < navigationAdapter.getCount()) {
            if (i != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (purchaseManager != null) {
            purchaseManager.stop();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Besides building the component once, this injects picasso, purchaseManager, userStorage
        // and premiumManager, so those fields are set only after it has run; provideComponent also
        // runs it.
        if (activityComponent == null) {
            activityComponent = Napkin.<AppComponent>getComponent(this).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Checkout results go to the purchase manager with their original arguments.
            case 8:
                purchaseManager.onActivityResult(requestCode, resultCode, data);
                break;

            case 9:
                // Only a successful result reaches the sphere fragment, and only when the adapter
                // currently holds one.
                if (resultCode == RESULT_OK) {
                    if (navigationAdapter.getSphereFragment() != null) {
                        final SettingsSphereFragment sphereSettingsFragment = navigationAdapter.getSphereFragment();
                        if (sphereSettingsFragment != null) {
                            sphereSettingsFragment.onBackupEnabled();
                        }
                    }
                }
                break;
        }

        // The base class still receives every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onLoginSuccess() {
        SettingsSphereFragment fragment = navigationAdapter.getSphereFragment();
        // When either the fragment or its backup preference is absent, the login state change is
        // not passed on.
        if (fragment != null && fragment.backupPreference != null) {
            fragment.backupPreference.setLoggedIn(true);
        }
    }

    @Override
    public final void onLogout() {
        SettingsSphereFragment fragment = navigationAdapter.getSphereFragment();
        if (fragment != null && fragment.backupPreference != null) {
            fragment.backupPreference.setLoggedIn(false);
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "SettingsActivity";
    }

    /**
     * SettingsNavigationAdapter.positionForTab maps each tab to its pager position, which
     * selectTab checks against the adapter's count.
     */
    public enum Tab {
        TAB_GENERAL("GENERAL"),
        TAB_SPHERE("SPHERE");

        public final String label;

        Tab(String label) {
            this.label = label;
        }
    }
}
