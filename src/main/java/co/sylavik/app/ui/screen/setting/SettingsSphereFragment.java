/*
 * Drives the sphere settings screen. Preferences are injected and inflated in onCreatePreferences.
 * onCreateView then attaches the presenter and asks it for the backup state, which comes back
 * through the SettingsSphereContract.View callbacks. Clicks on backup, restore and
 * restore-purchase go to the presenter or PurchaseManager, and each result callback ends the
 * matching preference's progress display before it shows a snackbar or opens another screen. Login
 * and the sphere dialog use request code 9 and the overlay permission screen uses 6;
 * onActivityResult dispatches on those codes and reports RESULT_OK to the hosting activity. The
 * presenter is detached again in onDestroyView.
 */
package co.sylavik.app.ui.screen.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.EmptyRestoreCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.HabitHeadDialog;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.backup.BackupRestoreActivity;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.preference.CreditsDialogPreference;
import co.sylavik.app.ui.views.preference.CreditsPreferenceDialogFragment;
import co.sylavik.app.ui.views.preference.DayEndDialogPreference;
import co.sylavik.app.ui.views.preference.DayEndPreferenceDialogFragment;
import co.sylavik.app.ui.views.preference.EditTextPreferenceDialogFragmentCompat;
import co.sylavik.app.ui.views.preference.HabitHeadsCheckBoxPreference;
import co.sylavik.app.ui.views.preference.SphereBackupPreference;
import co.sylavik.app.ui.views.preference.SphereBackupRestorePreference;
import co.sylavik.app.ui.views.preference.SyncDataPreference;
import co.sylavik.app.ui.views.preference.TtsChoiceDialogPreference;
import co.sylavik.app.ui.views.preference.TtsChoicePreferenceDialogFragment;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.setting.SettingsSphereContract;

import com.evernote.android.state.StateSaver;

import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class SettingsSphereFragment extends PreferenceFragmentCompat implements SettingsSphereContract.View {

    /**
     * Set by the component injection at the start of onCreatePreferences. The click listeners and
     * onCreateView use it after that point.
     */
    @Inject
    SettingsSphereContract.Presenter presenter;
    @Inject
    PurchaseManager purchaseManager;
    @Inject
    UserStorage userStorage;
    /**
     * Holds the last backup time reported by showBackupState. While it is null, formatBackupTime
     * shows the R.string.none text.
     */
    private DateTime lastBackupTime;
    /**
     * Found by key "performBackup" in onCreatePreferences. The View callbacks read its buttons'
     * visibility and toggle its progress display.
     */
    SphereBackupPreference backupPreference;
    HabitHeadsCheckBoxPreference habitHeadsPreference;
    private SphereBackupRestorePreference restoreBackupPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PreferenceFragmentCompat calls onCreatePreferences from onCreate, so the list built here
        // already holds the inflated preferences.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Clearing both the divider drawable and its height leaves the preference rows with no
        // separators.
        setDivider((Drawable) null);
        setDividerHeight(0);
        // The presenter must be attached before loadBackupState so that its answer can reach
        // showBackupState.
        presenter.attachView(this);
        presenter.loadBackupState();
        return v;
    }

    @Override
    public String getScreenName() {
        return "SettingsSphereFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
    }

    /**
     * Injection runs first because the listeners installed below use presenter, purchaseManager
     * and userStorage. The preferences are then inflated and each top-level entry gets its
     * summary.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        ((ActivityComponent) Napkin.getComponent(this))
              .plus(new FragmentModule(this))
              .inject(this);
        addPreferencesFromResource(R.xml.preferences_sphere);
        // Only direct children of the screen are iterated here; updatePreferenceSummary recurses
        // into categories itself.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            updatePreferenceSummary(preference);
        }

        // The cast requires the XML to declare "restorePurchase" as a SyncDataPreference; any
        // other type throws ClassCastException here.
        SyncDataPreference restorePurchasePreference = (SyncDataPreference) findPreference("restorePurchase");
        restorePurchasePreference.setOnPreferenceClickListener(preference -> handleRestorePurchase(restorePurchasePreference, preference));

        backupPreference = (SphereBackupPreference)findPreference("performBackup");
        backupPreference.setOnPreferenceClickListener(this::onBackupPerformClicked);
        // Uses whatever showBackupState last stored. When nothing has been stored yet, the text is
        // R.string.none.
        backupPreference.setBackupDate(formatBackupTime(lastBackupTime));
        // The three callbacks match the preference's three buttons. onBackupPerformClicked reuses
        // this same listener when the row itself is clicked.
        backupPreference.listener = new SphereBackupPreference.BackupListener() {
            @Override
            public void onBackupNowClicked() {
                requestBackup();
            }

            @Override
            public void onLoginClicked() {
                Intent intent = LoginActivity.createIntent(getContext());
                // Request code 9 is handled in onActivityResult, which on RESULT_OK marks the
                // sphere joined and starts a backup.
                startActivityForResult(intent, 9);
            }

            @Override
            public void onJoinSphereClicked() {
                purchaseManager.showSubscribeDialog(getFragmentManager(), "settings_backup_setup",
                        new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onSuccess(String productId, boolean billingCardWasUnlocked) {
                        // A successful subscription switches the preference to its logged-in state
                        // before the backup is requested.
                        backupPreference.setLoggedIn(true);
                        requestBackup(); // backup after subscribing

                        Intent intent = null; // no data to return
                        SettingsSphereFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                });
            }
        };

        restoreBackupPreference = (SphereBackupRestorePreference)findPreference("restoreBackup");
        restoreBackupPreference.setOnPreferenceClickListener(this::onRestoreBackupClicked);

        habitHeadsPreference = (HabitHeadsCheckBoxPreference)findPreference("floating_notification");
        // A click on the habit heads preference goes to showHabitHeadDialog. The checkbox is set
        // checked only in onActivityResult, case 6, once overlay drawing is allowed.
        habitHeadsPreference.clickListener = this::showHabitHeadDialog;

    }

    private void showHabitHeadDialog() {
        HabitHeadDialog dialog = new HabitHeadDialog(getContext());
        // The dialog's button callback opens the overlay-permission screen; the DialogInterface
        // and button index it receives are not used.
        dialog.listener = this::requestOverlayPermission;
        dialog.show();
    }

    private void requestOverlayPermission(DialogInterface dialog, int button) {
        // The package: URI opens the system overlay setting on this app's own entry.
        Intent myIntent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getContext().getPackageName()));
        // Request code 6 is matched in onActivityResult.
        startActivityForResult(myIntent, 6);
    }

    /**
     * The spinner stops in the callback whether or not anything was restored. When the user is
     * premium afterwards, this shows the sphere dialog with request code 9, reloads the backup
     * state and reports RESULT_OK. Otherwise a snackbar reports that nothing was restored.
     * Returning true marks the click as handled.
     */
    private boolean handleRestorePurchase(final SyncDataPreference syncPreference, Preference pref) {
        syncPreference.startSpinning();
        this.purchaseManager.restore("SettingsSphereFragment", new EmptyRestoreCallback() {

            @Override
            public void onRestoreCheckComplete() {
                syncPreference.stopSpinning();
                if (userStorage.isPremium()) {
                    PurchaseManager.showSphereDialog(SettingsSphereFragment.this.getActivity(), null, 9);
                    presenter.loadBackupState();
                    SettingsSphereFragment.this.getActivity().setResult(Activity.RESULT_OK, null);
                } else {
                    SnackBarUtils.show(SettingsSphereFragment.this.getView(),
                            SettingsSphereFragment.this.getString(R.string.pref_sphere_restore_purchase_completed_nothing));
                }
            }
        });
        return true;
    }

    /**
     * Maps null to R.string.none, so TimeHelper only ever receives a real time.
     */
    private String formatBackupTime(DateTime dateTime) {
        return dateTime == null
                ? getString(R.string.none)
                : TimeHelper.formatRelativeTime(dateTime);
    }

    /**
     * Picks the action from whichever button is visible, checked in the order join, login, backup
     * now; if none is visible, nothing happens. Returning false leaves the click unconsumed, so
     * the preference's default click handling still runs.
     */
    private boolean onBackupPerformClicked(Preference preference) {
        if (backupPreference.joinSphereButton.getVisibility() == View.VISIBLE) {
            if (backupPreference.listener != null) {
                backupPreference.listener.onJoinSphereClicked();
            }
        } else if (backupPreference.loginButton.getVisibility() == View.VISIBLE) {
            if (backupPreference.listener != null) {
                backupPreference.listener.onLoginClicked();
            }
        } else if (backupPreference.backupNowButton.getVisibility() == View.VISIBLE) {
            if (backupPreference.listener != null) {
                backupPreference.listener.onBackupNowClicked();
            }
        }
        return false;
    }

    private boolean onRestoreBackupClicked(Preference preference) {
        requestRestore();
        return true;
    }

    /**
     * The presenter receives the connectivity flag and decides what to do offline; the fragment
     * itself does not stop the request.
     */
    void requestBackup() {
        presenter.backup(NetworkUtils.isNetworkAvailable(getContext()));
    }

    public void requestRestore() {
        presenter.restore(NetworkUtils.isNetworkAvailable(getContext()));
    }

    /**
     * A ListPreference shows its selected entry and an EditTextPreference shows its text; other
     * kinds keep their XML summary. Categories recurse, so any nesting depth is covered.
     */
    private void updatePreferenceSummary(Preference preference) {
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory category = (PreferenceCategory) preference;
            for (int i = 0; i < category.getPreferenceCount(); i++) {
                Preference p = category.getPreference(i);
                updatePreferenceSummary(p);
            }
        } else {
            if (preference instanceof ListPreference) {
                ListPreference listPref = (ListPreference) preference;
                preference.setSummary(listPref.getEntry());
            }
            if (preference instanceof EditTextPreference) {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                preference.setSummary(editTextPreference.getText());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // StateSaver writes this fragment's @State fields into the same bundle after the
        // superclass has written its own.
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * Each custom dialog preference gets its own DialogFragment, built from the preference key.
     * Setting this fragment as target lets the dialog look its preference up again. Any other type
     * falls back to the superclass.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        String key = preference.getKey();
        DialogFragment f = null;
        if (preference instanceof CreditsDialogPreference) {
            f = CreditsPreferenceDialogFragment.newInstance(key);
        } else if (preference instanceof TtsChoiceDialogPreference) {
            f = TtsChoicePreferenceDialogFragment.newInstance(key);
        } else if (preference instanceof DayEndDialogPreference) {
            f = DayEndPreferenceDialogFragment.newInstance(key);
        } else if (preference instanceof EditTextPreference) {
            f = EditTextPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        }
        if(f != null) {
            f.setTargetFragment(this, 0);
            f.show(this.getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 9 comes from the login screen and from the sphere dialog in
            // handleRestorePurchase. Only RESULT_OK enables backup and passes RESULT_OK on to the
            // host activity.
            case 9:
                if (resultCode == Activity.RESULT_OK) {
                    if (backupPreference != null) {
                        onBackupEnabled();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                }
                break;
            // resultCode is not checked here; the permission itself is tested with
            // UiUtil.canDrawOverlays. If it is granted, the in-memory flag, the stored boolean and
            // the visible checkbox all become true.
            case 6:
                if(habitHeadsPreference != null && UiUtil.canDrawOverlays(getActivity())){
                    habitHeadsPreference.overlayChecked = true;
                    habitHeadsPreference.storableBoolean.set(true);
                    if (habitHeadsPreference.checkBox != null) {
                        habitHeadsPreference.checkBox.setChecked(true);
                    }
                }
                break;
        }
    }

    // region View
    @Override
    public void showSyncFailed() {
        // Both restore outcomes, failure and backups found, end the restore preference's progress
        // first.
        restoreBackupPreference.onRestoreFinished();
        Snackbar.make(getView(), getString(R.string.sync_failed), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBackupsFound(Map<String, RemoteDeviceDetail> backups, String deviceName) {
        restoreBackupPreference.onRestoreFinished();
        // An empty map shows a snackbar naming deviceName instead of opening
        // BackupRestoreActivity.
        if (backups.size() != 0) {
            Intent intent = BackupRestoreActivity.createIntent(getContext(), backups);
            startActivity(intent);
        } else {
            Snackbar.make(getView(), getString(R.string.pref_sphere_backup_not_found_snackbar, deviceName), Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void showBackupFailed() {
        backupPreference.onBackupFinished();
        Snackbar.make(getView(), getString(R.string.sync_failed), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBackupCompleted(DateTime backupTime) {
        backupPreference.onBackupFinished();
        // The shown date comes from backupTime; lastBackupTime is not updated here.
        backupPreference.setBackupDate(formatBackupTime(backupTime));
        Snackbar.make(getView(), getString(R.string.pref_sphere_backup_completed), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showBackupState(DateTime backupTime, boolean userLoggedIn, boolean joinedSphere) {
        // Stored even when backupPreference is null, so onCreatePreferences can display it later.
        lastBackupTime = backupTime;
        if (backupPreference != null) {
            backupPreference.setBackupDate(formatBackupTime(backupTime));
            backupPreference.setLoggedIn(userLoggedIn);
            backupPreference.setJoinedSphere(joinedSphere);
        }
    }

    @Override
    public void onBackupSetupRequired() {
        // Follows the same subscribe flow as onJoinSphereClicked, but it restores instead of
        // backing up. It also returns the activity's own intent with "isSphere" set to true as the
        // result data.
        purchaseManager.showSubscribeDialog(getFragmentManager(), "settings_backup_setup",
                new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onSuccess(String productId, boolean billingCardWasUnlocked) {
                        backupPreference.setLoggedIn(true);
                        requestRestore(); // restore after subscribing

                        Intent intent = SettingsSphereFragment.this.getActivity().getIntent();
                        intent.putExtra("isSphere", true);
                        SettingsSphereFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                });
    }

    @Override
    public void openLoginScreen() {
        Intent intent = LoginActivity.createIntent(getContext());
        startActivityForResult(intent, 9);
    }

    @Override
    public void showBackupControls(boolean forRestore) {
        // When true, the restore row is disabled, its icon is swapped for a progress bar and its
        // text is greyed. When false, the backup-now button is hidden and the progress button
        // starts. Each view is null-checked, so a preference whose views are not yet bound is left
        // unchanged.
        if (forRestore) {
            restoreBackupPreference.setEnabled(false);
            if (restoreBackupPreference.icon != null) {
                restoreBackupPreference.icon.setVisibility(View.GONE);
            }
            if (restoreBackupPreference.progressBar != null) {
                restoreBackupPreference.progressBar.setVisibility(View.VISIBLE);
            }
            if (restoreBackupPreference.text != null) {
                restoreBackupPreference.text.setTextColor(
                        ContextCompat.getColor(restoreBackupPreference.getContext(), R.color.warm_grey_four));
            }
        } else {
            if (backupPreference.backupNowButton != null) {
                backupPreference.backupNowButton.setVisibility(View.GONE);
            }
            if (backupPreference.progressButton != null) {
                backupPreference.progressButton.setVisibility(View.VISIBLE);
                backupPreference.progressButton.startProgress();
            }
        }
    }

    @Override
    public void showInternetRequiredMessage() {
        Snackbar.make(getView(), getString(R.string.card_internet_required_title), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Reached from onActivityResult code 9, and only with backupPreference non-null.
     */
    public void onBackupEnabled() {
        // If user logged in with success then we can immediately enable sync and launch a sync
        backupPreference.setJoinedSphere(true);
        requestBackup();
    }
    // endregion

}
