/*
 * Runs the journey for restoring a user's backed-up data from one of their devices, using a device
 * map that arrives serialized in the launching intent. Pressing Restore now picks a device:
 * directly when there is one, or through a device dialog when there are several. Non-premium users
 * are offered a subscription, and everyone confirms in a warning dialog before BackupManager
 * restores the device or, after a sync failure on that same device, syncs it. The task result
 * comes back on the UI thread and drives animations between the intro, progress, success and
 * failure layouts. journeyState records the current step and decides what the result button, the
 * back key and the Up action do.
 */
package co.sylavik.app.ui.screen.backup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.BackupDevicesDialog;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.manager.SyncException;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

import java.io.IOException;
import java.util.Map;

/**
 * Implements ComponentProvider by building its own ActivityComponent on first request and
 * injecting itself into it.
 */
public class BackupRestoreActivity extends BaseActivity implements ComponentProvider {

    private static final String TAG = "BackupRestoreActivity";
    /**
     * Intent extra key under which createIntent stores the device map as the byte array
     * DeviceMapMapper produces; onCreate reads it back with the same mapper.
     */
    private static final String KEY_BACKUP_DEVICES = "backupDevices";
    @Inject
    BackupManager backupManager;
    @Inject
    PurchaseManager purchaseManager;
    @Inject
    UserStorage userStorage;
    @BindView(R.id.layout_header)
    LinearLayout headerLayout;
    @BindView(R.id.icon_progress)
    ImageView iconProgress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.backup_logo_text)
    RobotoTextView backupText;
    @BindView(R.id.restore_now_button)
    RobotoButton restoreNowButton;
    @BindView(R.id.layout_content)
    LinearLayout contentLayout;
    @BindView(R.id.text_progress)
    RobotoTextView textProgress;
    @BindView(R.id.indicator_progress)
    ProgressBar indicatorProgress;
    @BindView(R.id.text_result)
    RobotoTextView textResult;
    @BindView(R.id.button_backup_result)
    RobotoButton backupResultButton;
    /**
     * Assigned only when the backup has more than one device, so it stays null for single-device
     * backups. checkSubscriptionAndRestore is only handed to this dialog, which is why its
     * callback can use the field without a check.
     */
    BackupDevicesDialog devicesDialog;
    private ActivityComponent activityComponent;
    Unbinder unbinder;
    private View decorView;
    /**
     * Keys are the device ids passed to restore and sync; null when the intent extra is absent or
     * cannot be read.
     */
    private Map<String, RemoteDeviceDetail> deviceDetailMap;
    /**
     * Device of the most recent startRestore call; a retry from the result button or the back key
     * reuses it.
     */
    private String selectedDeviceId;
    /**
     * With syncRetryNeeded, remembers which device last failed with a SyncException so that
     * retrying that device runs sync instead of restore.
     */
    private String failedDeviceId;
    ActionBar actionBar;
    /**
     * 0: Not started
     * 1: Success
     * 2: Failed
     * 3: Syncing
     */
    private int journeyState = 0;
    /**
     * Set only by a SyncException failure and cleared whenever a restore, not a sync, is started.
     */
    private boolean syncRetryNeeded = false;

    /**
     * If serialization throws, the error is logged and the intent is returned without the extra,
     * which onCreate then treats as having no devices.
     */
    public static Intent createIntent(Context context, Map<String, RemoteDeviceDetail> deviceDetailMap) {
        final Intent intent = new Intent(context, BackupRestoreActivity.class);
        try {
            intent.putExtra(KEY_BACKUP_DEVICES, new DeviceMapMapper().serialize(deviceDetailMap));
        } catch (IOException e) {
            Ln.e(TAG, e, "Failed to serialize deviceDetailMap");
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);
        // Binding must come before any view access below; onDestroy unbinds, which nulls these
        // fields and is why the animation listeners check them for null.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Up stays hidden at the start; it is shown only once a failed attempt's result button has
        // faded in.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // The map is read from the intent on every create, including when the activity is
        // rebuilt from saved state. If the extra is missing or fails to deserialize, deviceDetailMap stays null and
        // Restore now does nothing.
        if (getIntent().hasExtra(KEY_BACKUP_DEVICES)) {
            final byte[] data = getIntent().getByteArrayExtra(KEY_BACKUP_DEVICES);
            try {
                this.deviceDetailMap = new DeviceMapMapper().deserialize(data);
            } catch (IOException e) {
                Ln.e(TAG, e, "Failed to deserialize deviceDetailMap");
            } catch (ClassNotFoundException e) {
                Ln.e(TAG, e, "Failed to deserialize deviceDetailMap");
            }
        }

        // Greets the user by stored name, passing a fallback text to getName.
        backupText.setText(getString(R.string.backup_restore_journey_text, userStorage.getName("Fabulous Traveler")));

        decorView = getWindow().getDecorView();
        applyImmersiveUi();

        // Request code 1 here matches the code onActivityResult forwards to PurchaseManager.
        purchaseManager.startCheckout(this, 1, 2);

        // View heights are still zero before the first layout pass, so centering waits for it.
        SchedulingUtils.doAfterLayout(iconProgress, this::centerIconProgress);
        restoreNowButton.setOnClickListener(this::onRestoreNowClicked);
        backupResultButton.setOnClickListener(this::onBackupResultClicked);

    }

    private void centerIconProgress() {
        // Top margin that centers the icon in the header, e.g. a 780 px header and a 120 px icon
        // give 390 - 60 = 330 px.
        final int newMargin = headerLayout.getHeight() / 2 - iconProgress.getHeight() / 2;
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconProgress.getLayoutParams();
        params.setMargins(0, newMargin, 0, 0);
        iconProgress.setLayoutParams(params);
    }

    private void onRestoreNowClicked(View v) {
        // With no devices to restore from, the click is ignored.
        if (deviceDetailMap == null || deviceDetailMap.size() == 0) {
            return;
        }
        // Several devices: the dialog lets the user pick one and passes its id to
        // checkSubscriptionAndRestore, along with the current premium flag.
        if (deviceDetailMap.size() > 1) {
            this.devicesDialog = new BackupDevicesDialog(this, deviceDetailMap,
                    this::checkSubscriptionAndRestore, userStorage.isPremium());
            devicesDialog.show();
        } else {
            // Exactly one device, so its id is the map's only key.
            final String deviceId = deviceDetailMap.entrySet().iterator().next().getKey();
            if (userStorage.isPremium()) {
                showRestoreWarning(deviceId);
            } else {
                // Non-premium users see the subscribe dialog first, and the warning follows only
                // when they choose to continue from it.
                purchaseManager.showSubscribeDialog(getSupportFragmentManager(), "onboarding_backup_restore", new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onDialogContinueClicked() {
                        showRestoreWarning(deviceId);
                    }
                });
            }
        }
    }

    /**
     * Receives the device picked in the devices dialog and follows the same premium check as the
     * single-device path in onRestoreNowClicked.
     */
    private void checkSubscriptionAndRestore(String deviceId) {
        if (userStorage.isPremium()) {
            showRestoreWarning(deviceId);
        } else {
            purchaseManager.showSubscribeDialog(getSupportFragmentManager(), "onboarding_backup_restore", new EmptyDialogSubscribeCallback() {
                @Override
                public void onSuccess(String sku, boolean acknowledge) {
                    // After a purchase, the devices dialog closes on its next selection only if
                    // the user now counts as premium.
                    devicesDialog.dismissOnSelect = userStorage.isPremium();
                }

                @Override
                public void onDialogContinueClicked() {
                    showRestoreWarning(deviceId);
                }
            });
        }
    }

    /**
     * After success the button opens the main screen; while syncing (state 3) clicks are ignored;
     * in any other state it restarts the restore of selectedDeviceId, which is the retry after a
     * failure.
     */
    private void onBackupResultClicked(View v) {
        if (journeyState == 1) {
            openMainScreen();
        } else if (journeyState != 3) {
            startRestore(selectedDeviceId);
        }
    }

    /**
     * Confirms the restore in a two-button dialog; only the positive button starts the work.
     */
    final void showRestoreWarning(String deviceId) {

        final DialogBuilder dialogBuilder = new DialogBuilder(this)
                .setPositiveText(R.string.backup_restore_warning_restore)
                .setPositiveColor(R.color.theme_color_accent)
                .setNegativeText(R.string.backup_restore_warning_dont_restore)
                .setNegativeColor(R.color.warm_grey_five);
        dialogBuilder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public final void onPositive(DialogInterface di) {
                // The devices dialog exists only for multi-device backups and may already be
                // closed.
                if (devicesDialog != null && devicesDialog.isShowing()) {
                    devicesDialog.dismiss();
                }
                startRestore(deviceId);
            }
        };

        final DialogBuilder.HeaderTitle headerTitle = dialogBuilder.headerTitle();
        headerTitle.title = getString(R.string.backup_restore_warning_title);
        final DialogBuilder.Simple simple = headerTitle.withSimpleBody();
        simple.text = getString(R.string.backup_restore_warning_text);
        simple.setTextColor(R.color.black_35pc).build()
                .show();
    }

    /**
     * Animates into the progress layout, marks the journey as syncing and launches the backup
     * task, whose outcome returns through showRestoreResult.
     */
    final void startRestore(String deviceId) {
        // Without a network the journey state is left unchanged, so the user can try again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                    getString(R.string.card_internet_required_title), Snackbar.LENGTH_LONG)
                    .show();
            return;
        }

        // Do animations only for first backup
        if (journeyState == 0) {
            // The header grows from its current height to the full screen height over 500 ms,
            // applied frame by frame by expandHeaderHeight.
            ValueAnimator headerAnimator = ValueAnimator.ofInt(headerLayout.getHeight(), UiUtil.getScreenHeight(this));
            headerAnimator.setDuration(500);
            headerAnimator.setInterpolator(UiUtil.getDefaultInterpolator());
            headerAnimator.addUpdateListener(this::expandHeaderHeight);
            headerAnimator.start();

            // The intro content and the Restore now button fade out and then leave the layout; the
            // null checks cover the activity being destroyed mid-animation.
            contentLayout.animate()
                    .setDuration(300)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (contentLayout != null) {
                                contentLayout.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            restoreNowButton.animate()
                    .setDuration(300)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (restoreNowButton != null) {
                                restoreNowButton.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            
            final LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconProgress.getLayoutParams();
            // Target icon margin, e.g. a 1920 px screen, a 120 px icon and 24 dp = 72 px at
            // density 3 give 960 - 60 - 72 = 828 px.
            final int newMargin = UiUtil.getScreenHeight(this) / 2 - iconProgress.getHeight() / 2 - UiUtil.dpToPx(24);
            ValueAnimator iconAnimator = ValueAnimator.ofInt(iconLayoutParams.topMargin, newMargin);
            iconAnimator.setDuration(500);
            iconAnimator.setStartDelay(50);
            iconAnimator.setInterpolator(UiUtil.getDefaultInterpolator());
            iconAnimator.addUpdateListener(this::raiseIconProgress);
            iconAnimator.start();

            // The text starts at alpha 0 and becomes visible only as its fade begins. translationY
            // is an absolute target, so the text ends 16 dp below its layout position.
            textProgress.setAlpha(0);
            textProgress.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .setStartDelay(100)
                    .setDuration(500)
                    .alpha(1)
                    .translationY(UiUtil.dpToPx(16))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (textProgress != null) {
                                textProgress.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .start();

            // The spinner starts at zero size and alpha and grows in after a 600 ms delay, once
            // the icon's 50 ms delay and 500 ms move have finished.
            indicatorProgress.setAlpha(0);
            indicatorProgress.setScaleX(0);
            indicatorProgress.setScaleY(0);
            indicatorProgress.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(500)
                    .alpha(1)
                    .setStartDelay(600)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (indicatorProgress != null) {
                                indicatorProgress.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .start();
        } else {
            // Retry path: the header is already expanded, so only the failure button and text are
            // swapped for the progress views. The button is disabled while fading so it cannot
            // fire again, and Up is hidden.
            backupResultButton.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            backupResultButton.setEnabled(false);
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            backupResultButton.setEnabled(true);
                            backupResultButton.setVisibility(View.GONE);
                        }
                    })
                    .start();

            // remove the support e-mail click listener set after a failure
            textResult.setOnClickListener(null);
            textResult.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .setDuration(500)
                    .alpha(0)
                    .translationY(-UiUtil.dpToPx(16))
                    .setListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (textResult != null) {
                                textResult.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            // Delays of 1300 and 1800 ms let the result text finish fading out before the progress
            // text and the spinner return.
            textProgress.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .setStartDelay(1300)
                    .setDuration(500)
                    .alpha(1)
                    .translationY(UiUtil.dpToPx(16))
                    .setListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (textProgress != null) {
                                textProgress.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .start();

            indicatorProgress.setAlpha(0);
            indicatorProgress.setScaleX(0);
            indicatorProgress.setScaleY(0);
            indicatorProgress.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(500)
                    .setStartDelay(1800)
                    .alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (indicatorProgress != null) {
                                indicatorProgress.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .start();
        }

        // Set before the task starts, so the back key and the result button ignore input until
        // showRestoreResult sets 1 or 2.
        journeyState = 3;
        // Full-screen flags are applied again each time a restore starts.
        applyImmersiveUi();

        selectedDeviceId = deviceId;
        // Example: if device A failed with a SyncException, retrying A calls sync(), while
        // choosing device B resets the flag and calls restore(B).
        if (syncRetryNeeded && deviceId.equals(failedDeviceId)) {
            backupManager.sync()
                    .continueWith(t -> onSyncTaskDone(deviceId, t), Task.UI_THREAD_EXECUTOR);
        } else {
            syncRetryNeeded = false;
            backupManager.restore(deviceId)
                    .continueWith(t -> onRestoreTaskDone(deviceId, t), Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Continuation for the sync task; it returns null to satisfy continueWith's Void result type.
     */
    private Void onSyncTaskDone(String deviceId, Task<Void> task) throws Exception {
        showRestoreResult(task, deviceId);
        return null;
    }

    /**
     * Continuation for the restore task; it shares showRestoreResult with the sync path.
     */
    private Void onRestoreTaskDone(String deviceId, Task<Void> task) throws Exception {
        showRestoreResult(task, deviceId);
        return null;
    }

    /**
     * Turns the finished task into the failure or success layout and sets journeyState to 2 or 1.
     */
    private void showRestoreResult(Task<Void> task, String deviceId) {
        // Views are unbound once the activity is destroyed.
        if (backupResultButton == null) {
            return;
        }
        // Any error fails the attempt, but only a SyncException sets up the sync path for the next
        // retry of this device.
        if (task.isFaulted()) {
            Ln.e(TAG, task.getError(), "Backup Restore Failed :" + deviceId);
            if (task.getError() instanceof SyncException) {
                syncRetryNeeded = true;
                failedDeviceId = deviceId;
            }
            journeyState = 2;
            // Failure timeline: the spinner fades out in 100 ms, the progress text leaves after
            // 500 ms, and the failure text and retry button appear after 1000 ms.
            indicatorProgress.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .setDuration(100)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (indicatorProgress != null) {
                                indicatorProgress.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            textProgress.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .setStartDelay(500)
                    .setDuration(500)
                    .alpha(0)
                    .translationY(-UiUtil.dpToPx(16))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (textProgress != null) {
                                textProgress.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            // The failure string is rendered as HTML with the support address filled into both of
            // its format arguments.
            textResult.setText(Html.fromHtml(getString(R.string.backup_restore_journey_failed, "support@app.example", "support@app.example")));
            textResult.setAlpha(0);
            textResult.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .setDuration(500)
                    .setStartDelay(1000)
                    .alpha(1)
                    .translationY(UiUtil.dpToPx(16))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (textResult != null) {
                                textResult.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            // The same button now reads as retry; Up appears only when it has finished fading in,
            // giving a way back to the intro.
            backupResultButton.setText(R.string.backup_restore_journey_retry);
            backupResultButton.setAlpha(0);
            backupResultButton.animate()
                    .alpha(1)
                    .setDuration(500)
                    .setStartDelay(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (backupResultButton != null) {
                                backupResultButton.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (actionBar != null) {
                                actionBar.setDisplayHomeAsUpEnabled(true);
                            }
                        }
                    })
                    .start();
            // Tapping the failure text opens a support e-mail; startRestore and the Up action
            // remove this listener.
            textResult.setOnClickListener(this::sendSupportEmail);
        } else {
            // Success: the result button becomes the way on to the main screen, and the back key
            // does the same.
            journeyState = 1;

            backupResultButton.setText(R.string.backup_restore_journey_success);
            backupResultButton.setAlpha(0);
            backupResultButton.animate()
                    .alpha(1)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            backupResultButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();

            indicatorProgress.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .scaleY(0)
                    .scaleX(0)
                    .setDuration(300)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (indicatorProgress != null) {
                                indicatorProgress.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            textProgress.animate()
                    .setInterpolator(UiUtil.getDefaultInterpolator())
                    .setStartDelay(300)
                    .setDuration(500)
                    .alpha(0)
                    .translationY(-UiUtil.dpToPx(16))
                    .setListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (textProgress != null) {
                                textProgress.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();

            textResult.setText(getString(R.string.backup_restore_journey_completed));
            textResult.setAlpha(0);
            textResult.animate().setInterpolator(UiUtil.getDefaultInterpolator())
                    .setDuration(500)
                    .setStartDelay(1000)
                    .alpha(1)
                    .translationY(UiUtil.dpToPx(16))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (textResult != null) {
                                textResult.setVisibility(View.VISIBLE);
                            }
                        }
                    });

        }
    }

    /**
     * Clears the task and starts the main screen fresh, then finishes, so back cannot return here.
     */
    private void openMainScreen() {
        final Intent intent = MainActivity.createIntent(BackupRestoreActivity.this);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void setupActivityComponent() {
        // Built and injected only once, on the first call; later calls from provideComponent reuse
        // the same component.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 reach PurchaseManager; all others are left to the
        // superclass.
        if (requestCode == 1) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Update listener for the Up action's icon animation; it applies each animated value as the
     * icon's top margin and does nothing once the views are unbound.
     */
    private void lowerIconProgress(ValueAnimator valueAnimator) {
        if (headerLayout != null && iconProgress != null) {
            final LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconProgress.getLayoutParams();
            iconLayoutParams.setMargins(0, (int) valueAnimator.getAnimatedValue(), 0, 0);
            iconProgress.setLayoutParams(iconLayoutParams);
        }
    }

    /**
     * Update listener that applies each animated value as the header height while it shrinks back
     * after Up.
     */
    private void collapseHeaderHeight(ValueAnimator valueAnimator) {
        if (headerLayout != null) {
            final ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
            params.height = (int) valueAnimator.getAnimatedValue();
            headerLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {
        switch (journeyState) {
            case 1:
                openMainScreen();
                break;
            case 2:
                if (!Strings.isNullOrEmpty(selectedDeviceId)) {
                    startRestore(selectedDeviceId);
                }
                break;
            case 3:
                break;
            default:
                super.onBackPressed();
        }
    }

    /**
     * Opens a mailto compose screen addressed to support with a fixed subject; when no app can
     * handle it, nothing happens.
     */
    private void sendSupportEmail(View v) {
        final String supportEmail = "support@app.example";

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
        intent.putExtra(Intent.EXTRA_EMAIL, supportEmail);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Backup restore failed");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Update listener for the first restore animation; it sets the header height from each
     * animated value, skipping this once the views are unbound.
     */
    private void expandHeaderHeight(ValueAnimator valueAnimator) {
        if (headerLayout != null) {
            final ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
            params.height = (int) valueAnimator.getAnimatedValue();
            headerLayout.setLayoutParams(params);
        }
    }

    /**
     * Update listener that moves the icon down with the expanding header by setting its top margin
     * from each animated value.
     */
    private void raiseIconProgress(ValueAnimator valueAnimator) {
        if (headerLayout != null && iconProgress != null) {
            final LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconProgress.getLayoutParams();
            iconLayoutParams.setMargins(0, (int) valueAnimator.getAnimatedValue(), 0, 0);
            iconProgress.setLayoutParams(iconLayoutParams);
        }
    }

    /**
     * Up is shown only after a failure, so this resets the failure layout to the intro.
     * journeyState goes back to 0, which makes the next startRestore replay the full first-time
     * animation. syncRetryNeeded and failedDeviceId are kept, so a retry of the same device still
     * runs sync.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                journeyState = 0;
                actionBar.setDisplayHomeAsUpEnabled(false);

                backupResultButton.setVisibility(View.GONE);
                textResult.setOnClickListener(null);
                textResult.setVisibility(View.GONE);

                final LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconProgress.getLayoutParams();
                // Centers the icon in a 260 dp header, e.g. 780 px at density 3 with a 120 px icon
                // gives 390 - 60 = 330 px.
                int endMargin = UiUtil.dpToPx(260) / 2 - iconProgress.getHeight() / 2;
                ValueAnimator iconAnimator = ValueAnimator.ofInt(iconLayoutParams.topMargin, endMargin);
                iconAnimator.setDuration(500);
                iconAnimator.setInterpolator(UiUtil.getDefaultInterpolator());
                iconAnimator.addUpdateListener(this::lowerIconProgress);
                iconAnimator.start();

                // The header shrinks from the full screen height back to 260 dp, the same height
                // endMargin is based on.
                ValueAnimator headerAnimator = ValueAnimator.ofInt(UiUtil.getScreenHeight(this), UiUtil.dpToPx(260));
                headerAnimator.setDuration(500);
                headerAnimator.setInterpolator(UiUtil.getDefaultInterpolator());
                headerAnimator.addUpdateListener(this::collapseHeaderHeight);
                headerAnimator.start();

                contentLayout.setAlpha(0);
                contentLayout.animate()
                        .setDuration(300)
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (contentLayout != null) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .start();

                restoreNowButton.setAlpha(0);
                restoreNowButton.animate()
                        .setDuration(300)
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (restoreNowButton != null) {
                                    restoreNowButton.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .start();

                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Hides the status bar and dims the system bars, but only where AndroidUtils reports support.
     */
    private void applyImmersiveUi() {
        if (AndroidUtils.supportsImmersiveMode()) {
            this.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound view fields are null; pending task and animation callbacks check
        // for that.
        unbinder.unbind();
        if (purchaseManager != null) {
            purchaseManager.stop();
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        // Reports the class tag as the screen name.
        return TAG;
    }
}
