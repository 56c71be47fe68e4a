/*
 * Hosts the ritual editing screen. onCreate picks an EditRitualFragment from either a "ritualType"
 * string extra or a "ritualId" long extra, and finishes with RESULT_CANCELED when neither works.
 * ToolbarHost callers drive the header through setToolbarTitle, which updates the title, loads the
 * header image with Picasso and animates its saturation filter through setSaturation. A
 * subscription success sets isPremium; the state saver keeps that flag across recreation, and
 * finish reports it as a RESULT_OK "premium" extra. onCreate may also add a dismissible snackbar
 * about alarm saving mode, and the activity builds and hands out its injection component on
 * demand.
 */
package co.sylavik.app.ui.screen.editritual;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Locale;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.android.BatteryOptimization;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.TopCropImageView;
import co.sylavik.app.util.DeviceInfo;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.kvstorage.UiStorage;

import com.evernote.android.state.State;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class EditRitualActivity extends BaseActivity implements ComponentProvider, SubscribeSuccessListener, ToolbarHost {


    /**
     * Carries the ritual as a long "ritualId" extra. onCreate uses this extra only when no
     * "ritualType" extra is present.
     */
    public static Intent createIntent(final Context context, final long ritualId) {
        Intent intent = new Intent(context, EditRitualActivity.class);
        Bundle extras = new Bundle();
        extras.putLong("ritualId", ritualId);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * An app deep link that opens the settings of the ritual with the given {@link RitualType}.
     */
    @AppDeepLink("ritualSettings/{ritualType}")
    public static Intent getIntent(Context context) {
        // This static overload is distinct from the no-argument getIntent() that onCreate calls to
        // read the launching intent. The intent built here has no extras, so onCreate finds a
        // ritualType or ritualId extra only if one is added before launch.
        return new Intent(context, EditRitualActivity.class);
    }


    // Constants
    private static final String TAG = "EditRitualActivity";

    // Res
    @BindView(R.id.headerImage)
    TopCropImageView headerImage;

    @BindView(R.id.headerbar)
    FrameLayout headerBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Inject
    PurchaseManager purchaseManager;

    @Inject
    UiStorage uiStorage;

    @Inject
    Picasso picasso;

    @Inject
    BatteryOptimization batteryOptimization;

    //View
    private EditRitualFragment fragment;
    /**
     * Current saturation of the header filter: 1 means full colour and 0 means grayscale.
     * ObjectAnimator writes this value through setSaturation.
     */
    private float saturation = 1;
    private ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * Null until the header image loads. Until then, setSaturation skips the filter, and onSuccess
     * applies the stored matrix once the image arrives.
     */
    private Drawable headerDrawable;
    /**
     * Boxed so that null can mean setToolbarTitle has not been called yet. The first call sets the
     * saturation directly, and later calls animate it.
     */
    private Boolean saturated;

    // Data
    private ActivityComponent activityComponent;

    /**
     * Only created in finish, when it has to carry the premium extra.
     */
    private Intent resultIntent;
    /**
     * The last title and image URL passed to setToolbarTitle, compared there to skip redundant
     * updates and image reloads.
     */
    private String title;
    private String imageUrl;

    //States
    @State
    boolean isPremium;

    /**
     * The container that the alarm saving mode snackbar is added to and later removed from.
     */
    @BindView(R.id.frameLayout)
    FrameLayout layout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_ritual);
        // Must come after setContentView, because ButterKnife looks the fields up in the inflated
        // content.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_done);

        // The number 2 passed here matches the requestCode that onActivityResult forwards to
        // purchaseManager.
        purchaseManager.startCheckout(this, 2, 1);

        // On recreation the FragmentManager restores the fragment itself, so the fragment is only
        // created and added on a fresh start. In the recreation case, the fragment field stays
        // null.
        if (savedInstanceState == null) {
            // ritualType takes precedence when both extras are present.
            if (getIntent().hasExtra("ritualType")) {
                RitualType type = getRitualType();
                if (type == null) {
                    // Returning here skips the rest of onCreate. Because isPremium is still false
                    // at this point, finish keeps RESULT_CANCELED.
                    cancel();
                    return;
                }
                fragment = EditRitualFragment.newInstanceForRitualType(type);
            } else if (getIntent().hasExtra("ritualId")) {
                // The 0 default is returned only if the extra exists but is not a long.
                fragment = EditRitualFragment.newInstanceForRitualId(getIntent().getLongExtra("ritualId", 0));
            } else {
                Ln.error(TAG, "Can not show %s activity without bundle", TAG);
                cancel();
                return;
            }

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .commit();
        }

        // The header height in pixels is the status_margin dimension plus the action bar height,
        // truncated to an int. For example, 48.0 + 112 gives 160.
        headerBar.getLayoutParams().height =
                (int) (getResources().getDimension(R.dimen.status_margin) + UiUtil.getActionBarSize(this));

        // Check if we should display the Deactivate Saving Mode snackbar to the user.
        if (!uiStorage.keyValueStorage.getBoolean("alarm_saving_mode", false) &&
                DeviceInfo.hasAlarmSavingMode() && ActivityUtils.shouldShowWhitelisting(this)) {
            // Show the snackbar

            LayoutInflater inflater = LayoutInflater.from(this);
            //noinspection ConstantConditions
            final View root = inflater.inflate(R.layout.layout_deactivate_saving_mode, layout, false);
            // Inflating with attachToRoot set to false returns the snackbar root itself, which the
            // click handlers later remove. For that reason the root is added to the container by
            // hand.
            layout.addView(root);

            final View shadowView = root.findViewById(R.id.shadowView);
            final View snackbarContainer = root.findViewById(R.id.snackbarContainer);
            final View callForAction = root.findViewById(R.id.callForAction);

            // The snackbar gets a 10dp elevation. The shadow fades in over 180 ms, while the
            // snackbar slides to its resting position over 250 ms after a 100 ms delay.
            ViewCompat.setElevation(snackbarContainer, (float) UiUtil.dipToPx(10));
            ViewCompat.setAlpha(shadowView, 0f);
            ViewCompat.animate(shadowView).alpha(1f).setDuration(180L).start();
            ViewCompat.setTranslationY(snackbarContainer, (float) snackbarContainer.getHeight());
            ViewCompat.animate(snackbarContainer).translationY(0f).setDuration(250L).setInterpolator(UiUtil.getEaseInInterpolator()).setStartDelay(100L).start();

            // Tapping the shadow dismisses the snackbar without opening anything else.
            shadowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewCompat.animate(shadowView).alpha(0f).setDuration(180L).start();
                    ViewPropertyAnimatorCompat snackAnimator = ViewCompat.animate(snackbarContainer);
                    // Slides the snackbar down by its own height over 250 ms with the ease-out
                    // interpolator.
                    snackAnimator.translationY((float) snackbarContainer.getHeight()).setInterpolator(UiUtil.getEaseOutInterpolator()).setDuration(250L)
                            .setListener(new ViewPropertyAnimatorListenerAdapter() {

                                @Override
                                public void onAnimationStart(View view) {
                                    // Resets the shadow to opaque and restarts its fade as the
                                    // slide begins, which replaces the fade started just before.
                                    ViewCompat.setAlpha(shadowView, 1f);
                                    ViewCompat.animate(shadowView).alpha(0f).setDuration(180L).start();
                                }

                                @Override
                                public void onAnimationEnd(View view) {
                                    // The instanceof check also covers a null parent, so the
                                    // removal is skipped if root is no longer attached.
                                    ViewParent parent = root.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ViewGroup viewGroup = (ViewGroup) parent;
                                        viewGroup.removeView(root);
                                        viewGroup.invalidate();
                                    }
                                }
                            }).start();

                    // The dismissal is recorded at tap time, before the animation ends.
                    uiStorage.setAlarmSavingModeDismissed();
                }
            });

            callForAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The listener is removed first so that a second tap cannot start another
                    // dismissal and open the instructions twice.
                    callForAction.setOnClickListener(null);
                    Analytics.trackEventWithProperties("Reactivate Rituals More Details",
                            new Analytics.EventProperties("Screen", "EditRitualActivity"));
                    ViewCompat.animate(shadowView).alpha(0f).setDuration(180L).start();
                    ViewPropertyAnimatorCompat snackAnimator = ViewCompat.animate(snackbarContainer);
                    snackAnimator.translationY((float) snackbarContainer.getHeight()).setInterpolator(UiUtil.getEaseOutInterpolator()).setDuration(250L)
                            .setListener(new ViewPropertyAnimatorListenerAdapter() {

                                @Override
                                public void onAnimationStart(View view) {
                                    ViewCompat.setAlpha(shadowView, 1f);
                                    ViewCompat.animate(shadowView).alpha(0f).setDuration(180L).start();
                                }

                                @Override
                                public void onAnimationEnd(View view) {
                                    ViewParent parent = root.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ViewGroup viewGroup = (ViewGroup) parent;
                                        viewGroup.removeView(root);
                                        viewGroup.invalidate();
                                    }

                                    // Runs only after the snackbar has been removed, and is
                                    // followed by opening the whitelisting instructions from this
                                    // activity.
                                    batteryOptimization.checkBatteryOptimizationState();
                                    ActivityUtils.openWhitelistingInstructions(EditRitualActivity.this);
                                }
                            }).start();

                    uiStorage.setAlarmSavingModeDismissed();
                }
            });
        }
    }

    private RitualType getRitualType() {
        String type = getIntent().getStringExtra("ritualType");
        if (type == null) {
            Ln.error(TAG, "Cannot get ritual type, got null");
            return null;
        }

        try {
            // Upper-cased with Locale.ROOT so that the device locale cannot alter letters; a
            // Turkish locale, for example, would turn i into a dotted capital I. valueOf needs an
            // exact constant name.
            return RitualType.valueOf(type.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            // An unknown name throws IllegalArgumentException, which is turned into null here so
            // that onCreate cancels.
            Ln.error(TAG, "Cannot match %s to ritual type", type);
            return null;
        }
    }

    private void cancel() {
        // finish may still replace this result with RESULT_OK if isPremium is set.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void setupActivityComponent() {
        // The component is built and injected at most once, so repeated calls, such as those from
        // provideComponent, reuse the same component.
        if (activityComponent == null) {
            AppComponent appComponent = Napkin.getComponent(this);
            activityComponent = appComponent.plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where purchaseManager was never injected.
        if (purchaseManager != null) {
            purchaseManager.stop();
        }
    }


    /**
     * Public because ObjectAnimator finds this setter by reflection from the property name
     * "saturation". Renaming it breaks the header animation.
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
        // ColorMatrix.setSaturation with 0 gives grayscale, and with 1 gives the identity matrix.
        colorMatrix.setSaturation(saturation);
        if (headerDrawable != null) {
            headerDrawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 is passed on to purchaseManager.
        if (requestCode == 2) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // When a subscription has succeeded, adds a "premium" extra set to true and sets
        // RESULT_OK. Any result intent already built is reused.
        if (isPremium) {
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            resultIntent.putExtra("premium", true);
            setResult(RESULT_OK, resultIntent);
        }

        super.finish();
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSubscribeSuccess() {
        // This flag is kept across recreation by the state saver and reported by finish.
        isPremium = true;
    }

    @Override
    public void setToolbarTitle(String title, String imageUrl, boolean saturated) {
        // Returns early before ButterKnife has bound the toolbar, or after unbind has cleared it.
        if (toolbar == null) return;
        // The title is set on both the action bar and the toolbar, and only when it has changed.
        if (this.title == null || !this.title.equals(title)) {
            this.title = title;
            getSupportActionBar().setTitle(title);
            toolbar.setTitle(title);
        }
        // The header image is reloaded only when the URL differs from the last one.
        if (this.imageUrl == null || !this.imageUrl.equals(imageUrl)) {
            this.imageUrl = imageUrl;
            picasso.load(imageUrl)
                    .into(headerImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Keeps the loaded drawable so that later saturation changes can
                            // filter it, and applies the current matrix immediately.
                            headerDrawable = headerImage.getDrawable();
                            headerDrawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
        }
        // The first call sets the saturation straight away, without animating.
        if (this.saturated == null) {
            this.saturated = saturated;
            setSaturation(saturated ? 1f : 0f);
            return;
        }
        // Unboxes the stored value for the comparison. Later changes animate over 200 ms from one
        // end of the range to the other, and only when the saturation is not already at the
        // target.
        if (this.saturated != saturated) {
            this.saturated = saturated;
            if (saturated && saturation != 1) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(this, "saturation", 0, 1);
                animation.setDuration(200);
                animation.start();
            } else if (!saturated && saturation != 0) {
                // For example, switching to false while the saturation is 1 animates it from 1 to
                // 0.
                ObjectAnimator animation = ObjectAnimator.ofFloat(this, "saturation", 1, 0);
                animation.setDuration(200);
                animation.start();
            }
        }
    }

    @Override
    public Object provideComponent() {
        // Builds the component on first request, then returns it.
        setupActivityComponent();
        return activityComponent;
    }
}
