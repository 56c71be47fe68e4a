/*
 * Shows the general settings screen and connects each preference row to a SettingsContract
 * presenter, which sends values back through showSettings and the open* view methods.
 * onCreatePreferences injects dependencies, inflates the XML and fills summaries from stored
 * values. It then attaches listeners, caches the rows that showSettings updates, and finally asks
 * the presenter to load settings. onCreateView attaches the presenter and onDestroyView detaches
 * it. Sub-screens are started for a result, and onActivityResult reloads settings or passes
 * RESULT_OK up to the host activity. The floating-alarm checkbox is kept in line with the
 * overlay-drawing permission whenever a dialog closes or the permission screen returns.
 */
package co.sylavik.app.ui.screen.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import co.sylavik.app.android.BatteryOptimization;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.HabitHeadDialog;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.preference.CreditsDialogPreference;
import co.sylavik.app.ui.views.preference.CreditsPreferenceDialogFragment;
import co.sylavik.app.ui.views.preference.DayEndDialogPreference;
import co.sylavik.app.ui.views.preference.DayEndPreferenceDialogFragment;
import co.sylavik.app.ui.views.preference.EditTextPreferenceDialogFragmentCompat;
import co.sylavik.app.ui.views.preference.TtsChoiceDialogPreference;
import co.sylavik.app.ui.views.preference.TtsChoicePreferenceDialogFragment;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.mvp.setting.SettingsContract;
import co.sylavik.shared.util.Strings;

import com.evernote.android.state.StateSaver;
import com.squareup.picasso.Picasso;

/**
 * Acts as the SettingsContract.View. It tells its caller that something changed only by setting
 * RESULT_OK on the host activity.
 */
public class SettingsGeneralFragment extends PreferenceFragmentCompat implements SettingsContract.View {

    /**
     * Fragment-manager tag for the preference dialogs that onDisplayPreferenceDialog shows.
     */
    private static final String TAG_PREFERENCE_DIALOG_FRAGMENT = "android.support.v7.preference.PreferenceFragment.DIALOG";

    /**
     * Injected fields stay null until the injection at the start of onCreatePreferences, so
     * nothing may use them before that runs.
     */
    @Inject
    SettingsContract.Presenter presenter;
    @Inject
    Picasso picasso;
    @Inject
    BatteryOptimization batteryOptimization;

    /**
     * Codes matched in onActivityResult, which also handles the literal values 3 (QA settings), 5
     * and 8 (sign-in), so a new code must not reuse any of 1, 2, 3, 4, 5, 7 or 8.
     */
    private static final int ACTIVITY_REQUEST_RITUAL_ALARMS = 2;
    private static final int ACTIVITY_REQUEST_ADVANCED_PREFERENCE = 1;
    private static final int REQUEST_APP_INVITE = 4;

    private static final int REQUEST_OVERLAY_PERMISSIONS = 7;

    /**
     * Last display name sent by the presenter in showSettings; onDisplayNameChanged compares edits
     * against it.
     */
    private String displayName;

    /**
     * Rows cached in onCreatePreferences and dereferenced by showSettings, which therefore depends
     * on onCreatePreferences having run first.
     */
    private Preference ritualAlarmsPreference;
    private EditTextPreference displayNamePreference;
    private CheckBoxPreference floatingAlarmPreference;

    private Preference ratePreference;

    /**
     * Null unless the host context implements LoginListener; both places that call it check for
     * null first.
     */
    private LoginListener loginListener;
    private Preference signInOutPreference;
    /**
     * Created once in onCreatePreferences; showSettings puts one or the other on
     * signInOutPreference depending on whether a user is bound.
     */
    private Preference.OnPreferenceClickListener signOutClickListener;
    private Preference.OnPreferenceClickListener signInClickListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null divider with height 0 removes the lines between preference rows.
        setDivider(null);
        setDividerHeight(0);
        // Paired with detachView in the override of onDestroyView() below.
        presenter.attachView(this);
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host may leave LoginListener unimplemented; sign-in and sign-out then skip the
        // notification.
        if (context instanceof LoginListener) {
            loginListener = (LoginListener) context;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        ((ActivityComponent) Napkin.getComponent(this))
                .plus(new FragmentModule(this))
                .inject(this);
        addPreferencesFromResource(R.xml.preferences);
        // Walks each top-level row so list and text preferences show their stored value as their
        // summary before the presenter answers.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            initPreferenceTree(getPreferenceScreen().getPreference(i));
        }
        // Hidden at the start; showSettings makes it visible only when the presenter passes
        // showQASettings as true.
        findPreference("qa_settings").setVisible(false);

        if (AndroidUtils.supportsNotificationChannels()) {
            findPreference("notification_category").setVisible(false);
            findPreference("notification_sound").setVisible(false);
        }
        // Kept in a field because showSettings switches its visibility.
        ratePreference = findPreference("rate");
        ratePreference.setOnPreferenceClickListener(this::onRateClicked);
        findPreference("instagram").setOnPreferenceClickListener(this::onInstagramClicked);
        findPreference("fb").setOnPreferenceClickListener(this::onFacebookClicked);
        findPreference("youtube").setOnPreferenceClickListener(this::onYoutubeClicked);
        findPreference("twitter").setOnPreferenceClickListener(this::onTwitterClicked);

        Preference communityGroupPreference = findPreference("community");
        // Without a community group, the row is hidden instead of wired up.
        if (ActivityUtils.hasCommunityFbGroup((Context) getActivity())) {
            communityGroupPreference.setOnPreferenceClickListener(this::onCommunityClicked);
        } else {
            communityGroupPreference.setVisible(false);
        }

        findPreference("advanced").setOnPreferenceClickListener(this::onAdvancedClicked);

        ((CheckBoxPreference) findPreference("notification_sound")).setOnPreferenceChangeListener(this::onNotificationSoundChanged);

        ((CheckBoxPreference) findPreference("alarm_enabled")).setOnPreferenceChangeListener(this::onAlarmEnabledChanged);

        ((CheckBoxPreference) findPreference("alarm_vibrate")).setOnPreferenceChangeListener(this::onAlarmVibrateChanged);

        ((CheckBoxPreference) findPreference("sound_effects")).setOnPreferenceChangeListener(this::onSoundEffectsChanged);

        ((CheckBoxPreference) findPreference("background_effects")).setOnPreferenceChangeListener(this::onBackgroundEffectsChanged);

        ((CheckBoxPreference) findPreference("coaching_voice_coach")).setOnPreferenceChangeListener(this::onCoachingVoiceChanged);

        ritualAlarmsPreference = findPreference("ritual_alarms");
        // A single-space summary keeps the summary line in place until showSettings replaces it
        // with the alarm count.
        ritualAlarmsPreference.setSummary(" ");
        ritualAlarmsPreference.setOnPreferenceClickListener(this::onRitualAlarmsClicked);

        Preference alarmSavingPreference = findPreference("alarm_saving_mode");
        Preference alarmSavingPreferenceDivider = findPreference("alarm_saving_mode_divider");
        alarmSavingPreference.setOnPreferenceClickListener(this::onAlarmSavingModeClicked);
        // The whitelisting row and its divider are always shown or hidden together.
        boolean alarmSavingModeSupported = ActivityUtils.shouldShowWhitelisting(getActivity());
        alarmSavingPreference.setVisible(alarmSavingModeSupported);
        alarmSavingPreferenceDivider.setVisible(alarmSavingModeSupported);

        floatingAlarmPreference = (CheckBoxPreference) findPreference("floating_alarm_notification");
        // Without overlay permission, the checkbox and the presenter are both forced to false, and
        // a tap starts the permission flow. When permission is already granted, no click listener
        // is attached here.
        if (!UiUtil.canDrawOverlays(getContext())) {
            floatingAlarmPreference.setChecked(false);
            presenter.setFloatingAlarm(false);
            floatingAlarmPreference.setOnPreferenceClickListener(null);
            floatingAlarmPreference.setOnPreferenceClickListener(this::onFloatingAlarmClicked);
        }

        displayNamePreference = (EditTextPreference) findPreference("display_name");
        displayNamePreference.setOnPreferenceChangeListener(this::onDisplayNameChanged);

        Preference qaSettingsPreference = findPreference("qa_settings");
        if (qaSettingsPreference != null) {
            // The lambda passes the captured QA row, whose intent showSettings sets, together with
            // the clicked preference.
            qaSettingsPreference.setOnPreferenceClickListener(preference -> onQaSettingsClicked(qaSettingsPreference, preference));
        }

        signInOutPreference = findPreference("signInOut");
        signOutClickListener = this::onSignOutClicked;
        signInClickListener = this::onSignInClicked;
        // Called last so that if the presenter answers with showSettings straight away, every
        // field it touches is already assigned.
        presenter.loadSettings();
    }

    /**
     * Unlike the other click handlers it returns false, so after presenter.rateApp() the
     * preference still goes through its default click handling.
     */
    private boolean onRateClicked(Preference preference) {
        presenter.rateApp();
        return false;
    }

    private boolean onInstagramClicked(Preference preference) {
        presenter.openInstagram();
        return true;
    }

    private boolean onFacebookClicked(Preference preference) {
        presenter.openFacebook();
        return true;
    }

    private boolean onYoutubeClicked(Preference preference) {
        presenter.openYoutube();
        return true;
    }

    private boolean onTwitterClicked(Preference preference) {
        presenter.openTwitter();
        return true;
    }

    private boolean onCommunityClicked(Preference preference) {
        presenter.openCommunity();
        return true;
    }

    private boolean onAdvancedClicked(Preference preference) {
        presenter.openAdvancedSettings();
        return true;
    }

    /**
     * Like every *Changed handler below, it casts newValue to Boolean (a CheckBoxPreference
     * supplies one) and returns true so the checkbox keeps the new state.
     */
    private boolean onNotificationSoundChanged(Preference preference, Object newValue) {
        presenter.setNotificationSound((Boolean) newValue);
        return true;
    }

    private boolean onAlarmEnabledChanged(Preference preference, Object newValue) {
        presenter.setAlarmEnabled((Boolean) newValue);
        return true;
    }

    private boolean onAlarmVibrateChanged(Preference preference, Object newValue) {
        presenter.setAlarmVibrate((Boolean) newValue);
        return true;
    }

    private boolean onSoundEffectsChanged(Preference preference, Object newValue) {
        presenter.setSoundEffects((Boolean) newValue);
        return true;
    }

    private boolean onBackgroundEffectsChanged(Preference preference, Object newValue) {
        presenter.setBackgroundEffects((Boolean) newValue);
        return true;
    }

    private boolean onCoachingVoiceChanged(Preference preference, Object newValue) {
        presenter.setCoachingVoice((Boolean) newValue);
        return true;
    }

    private boolean onRitualAlarmsClicked(Preference preference) {
        presenter.openRitualAlarms();
        return true;
    }

    private boolean onAlarmSavingModeClicked(Preference preference) {
        presenter.openAlarmSavingMode();
        return true;
    }

    /**
     * Returns true whether or not the dialog is shown. Whatever the checkbox shows after the tap,
     * closing the dialog resets it through syncFloatingAlarmWithPermission.
     */
    private boolean onFloatingAlarmClicked(Preference preference) {
        if (!UiUtil.canDrawOverlays(getContext())) {
            HabitHeadDialog hhd = new HabitHeadDialog(getContext());
            hhd.listener = this::onManageOverlayClicked;
            hhd.setOnDismissListener(this::onOverlayDialogDismissed);
            hhd.show();
        }
        return true;
    }

    private void onManageOverlayClicked(DialogInterface dialog, int button) {
        // Opens the system overlay-permission page for this package; its return arrives in
        // onActivityResult under REQUEST_OVERLAY_PERMISSIONS. The dialog and button arguments are
        // ignored.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(
                "package:" + getActivity().getPackageName()));
        startActivityForResult(intent, REQUEST_OVERLAY_PERMISSIONS);
    }

    private void onOverlayDialogDismissed(DialogInterface dialog) {
        // Runs on every dismissal, so the checkbox matches the real permission even if the user
        // backs out of the dialog.
        syncFloatingAlarmWithPermission();
    }

    /**
     * Checkbox and presenter both follow the permission. For example, granting it turns the
     * feature on (true), and revoking it turns the feature off at the next sync.
     */
    private void syncFloatingAlarmWithPermission() {
        if (UiUtil.canDrawOverlays(getContext())) {
            floatingAlarmPreference.setChecked(true);
            presenter.setFloatingAlarm(true);
        } else {
            floatingAlarmPreference.setChecked(false);
            presenter.setFloatingAlarm(false);
        }
    }

    /**
     * Returning false rejects the edit, so the preference keeps its old text. If displayName is
     * "Ana", entering "" or "Ana" returns false and the presenter is never called. The displayName
     * field itself is refreshed only by showSettings.
     */
    private boolean onDisplayNameChanged(Preference preference, Object newValue) {
        final String newName = newValue.toString();
        if (Strings.isNullOrEmpty(newName) || newName.equals(displayName)) {
            return false;
        }
        preference.setSummary(newName);
        // RESULT_OK tells whoever started the settings activity that the user changed something.
        getActivity().setResult(Activity.RESULT_OK);
        presenter.setDisplayName(newName);
        return true;
    }

    private boolean onQaSettingsClicked(Preference qaSettings, Preference preference) {
        // The intent is set in showSettings; the result returns under code 3 and is grouped with
        // advanced settings in onActivityResult.
        final Intent intent = qaSettings.getIntent();
        startActivityForResult(intent, 3);
        return true;
    }

    private boolean onSignOutClicked(Preference preference) {
        DialogBuilder dialogBuilder = new DialogBuilder(getContext());
        dialogBuilder.picasso = picasso;
        DialogBuilder signOutDialogBuilder = dialogBuilder.setPositiveText(R.string.pref_account_sign_out)
                .setPositiveColor(R.color.theme_primary)
                .setNegativeText(R.string.cancel)
                .setNegativeColor(R.color.theme_primary);
        // Only the positive button acts. It signs out, notifies the host, then reloads so
        // showSettings switches the row to sign-in, and finally marks the activity result OK.
        signOutDialogBuilder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(DialogInterface dialog) {
                presenter.signOut();
                if (loginListener != null) {
                    loginListener.onLogout();
                }
                presenter.loadSettings();
                SettingsGeneralFragment.this.getActivity().setResult(Activity.RESULT_OK);
            }
        };
        DialogBuilder.HeaderImage headerImage = signOutDialogBuilder.headerImage();
        headerImage.imageResId = R.drawable.img_dialog_sign_out;
        headerImage.setTitle(R.string.pref_account_sign_out_dialog_title)
                .setDefaultTitleColor()
                .withSimpleBody()
                .setText(R.string.pref_account_sign_out_dialog_text)
                .build()
                .show();

        return true;
  }

    private boolean onSignInClicked(Preference preference) {
        Intent signMeIntent = LoginActivity.createIntent(getActivity());
        // LoginActivity's result returns under code 8, which reloads settings and reports
        // onLoginSuccess.
        startActivityForResult(signMeIntent, 8);
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1, 3 and 5 only pass RESULT_OK upward. Codes 2 and 8 also reload settings so
        // showSettings refreshes the alarm summary or the sign-in row. For example, a sign-in
        // returning RESULT_OK triggers loadSettings, setResult and onLoginSuccess, in that order.
        // A non-OK result does nothing for any of these codes.
        switch (requestCode) {
            case ACTIVITY_REQUEST_ADVANCED_PREFERENCE:
            case 3:
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                break;
            case ACTIVITY_REQUEST_RITUAL_ALARMS:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.loadSettings();
                    getActivity().setResult(Activity.RESULT_OK);
                }
                break;
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.loadSettings();
                    getActivity().setResult(Activity.RESULT_OK);
                    if (loginListener != null) {
                        loginListener.onLoginSuccess();
                    }
                }
                break;
            case REQUEST_APP_INVITE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only logged; no state changes here.
                    Ln.i("SettingsFragment", "App invite request successful");
                }
                break;

            // This case ignores resultCode and asks for the permission directly, because that
            // settings screen's result code does not say whether access was granted. The
            // checkbox and the presenter are both synced here, as when the overlay dialog closes.
            // The null check covers a result arriving before floatingAlarmPreference has been
            // assigned.
            case REQUEST_OVERLAY_PERMISSIONS:
                if (floatingAlarmPreference != null) {
                    syncFloatingAlarmWithPermission();
                }
                break;
            default:
                // nothing
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        StateSaver.saveInstanceState(this, savedInstanceState);
    }

    /**
     * Recurses only into PreferenceCategory children. For leaf rows, a ListPreference shows the
     * label of its selected entry and an EditTextPreference shows its stored text; other types
     * keep the summary from the XML. With no stored value, the summary becomes null.
     */
    private void initPreferenceTree(Preference preference) {
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory pc = (PreferenceCategory) preference;
            for (int i = 0; i < pc.getPreferenceCount(); i++) {
                initPreferenceTree(pc.getPreference(i));
            }
        } else {
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                preference.setSummary(listPreference.getEntry());
            }
            if (preference instanceof EditTextPreference) {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                preference.setSummary(editTextPreference.getText());
            }
        }
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // Custom preference types are tested before EditTextPreference, so any of them that
        // extends it still gets its own dialog. Types not matched fall back to the default dialog
        // handling.
        DialogFragment f = null;
        String key = preference.getKey();
        if (preference instanceof CreditsDialogPreference) {
            f = CreditsPreferenceDialogFragment.newInstance(key);
        } else if (preference instanceof TtsChoiceDialogPreference) {
            f = TtsChoicePreferenceDialogFragment.newInstance(key);
        } else if (preference instanceof DayEndDialogPreference) {
            f = DayEndPreferenceDialogFragment.newInstance(key);
        } else if (preference instanceof EditTextPreference) {
            f = EditTextPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        }

        if (f != null) {
            // Setting the target fragment lets the dialog find its preference by key through this
            // fragment.
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), TAG_PREFERENCE_DIALOG_FRAGMENT);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void openAppSettings() {
        ActivityUtils.openAppSettings((Context) getActivity());
    }

    @Override
    public void openNotificationSettings() {
        ActivityUtils.openNotificationSettings((Context) getActivity());
    }

    @Override
    public void openSoundSettings() {
        ActivityUtils.openSoundSettings(getActivity());
    }

    @Override
    public void openBatterySettings() {
        ActivityUtils.openBatterySettings((Context) getActivity());
    }

    @Override
    public void openOverlaySettings() {
        ActivityUtils.openOverlaySettings(getActivity());
    }

    @Override
    public void openVibrationSettings() {
        ActivityUtils.openVibrationSettings((Context) getActivity());
    }

    /**
     * Single render entry point. It overwrites every row from presenter values and never calls
     * back into the presenter. alarmCount is unboxed for getQuantityString, so it must not be
     * null. A count of 1 selects the plural's "one" form, with 1 as its format argument.
     */
    @Override
    public void showSettings(Integer alarmCount, String displayName, boolean showQASettings, boolean showRateApp,
                             boolean notificationSound, boolean alarmEnabled,
                             boolean alarmVibrate, boolean soundEffects, boolean backgroundEffects, boolean coachingVoice, boolean floatingAlarm, boolean userBound, String userLastSyncAt) {
        // Cached for the unchanged-name check in onDisplayNameChanged.
        this.displayName = displayName;

        ratePreference.setVisible(showRateApp);
        ritualAlarmsPreference.setSummary(getResources().getQuantityString(R.plurals.alarm, alarmCount, alarmCount));
        displayNamePreference.setText(displayName);
        displayNamePreference.setSummary(displayName);
        Preference qaSettings = findPreference("qa_settings");
        if (showQASettings) {
            qaSettings.setIntent(new Intent(getActivity(), QaSettingsActivity.class));
            // Reveals and scrolls only on the change from hidden to visible, so repeated loads do
            // not keep jumping to the QA row.
            if (!qaSettings.isVisible()) {
                qaSettings.setVisible(true);
                // Runs now if the list already exists, otherwise once it is created
                scrollToPreference("qa_settings");
            }
        } else {
            qaSettings.setVisible(false);
        }

        setCheckBoxChecked("notification_sound", notificationSound);
        setCheckBoxChecked("alarm_enabled", alarmEnabled);
        setCheckBoxChecked("alarm_vibrate", alarmVibrate);
        setCheckBoxChecked("sound_effects", soundEffects);
        setCheckBoxChecked("background_effects", backgroundEffects);
        setCheckBoxChecked("coaching_voice_coach", coachingVoice);
        // A stored true still shows unchecked when overlay permission has been revoked.
        setCheckBoxChecked("floating_alarm_notification", floatingAlarm && UiUtil.canDrawOverlays(getContext()));
        // A bound user gets the sign-out action, with the last sync time as summary. Otherwise the
        // row becomes sign-in and its summary is cleared.
        if (userBound) {
            signInOutPreference.setOnPreferenceClickListener(signOutClickListener);
            signInOutPreference.setTitle(R.string.pref_account_sign_out);
            signInOutPreference.setIcon(R.drawable.ic_sign_out);
            signInOutPreference.setSummary(userLastSyncAt);
        } else {
            signInOutPreference.setTitle(R.string.pref_account_sign_in);
            signInOutPreference.setOnPreferenceClickListener(signInClickListener);
            signInOutPreference.setIcon(R.drawable.ic_sign_in);
            signInOutPreference.setSummary((CharSequence) null);
        }
    }

    /**
     * The key must name a CheckBoxPreference, otherwise the cast throws. Setting the value in code
     * does not run the change listeners, so presenter values are not sent back to the presenter.
     */
    private void setCheckBoxChecked(String prefId, boolean value) {
        CheckBoxPreference pref = (CheckBoxPreference) findPreference(prefId);
        pref.setChecked(value);
    }

    @Override
    public void openRitualAlarms() {
        // The result returns under ACTIVITY_REQUEST_RITUAL_ALARMS, which reloads settings so the
        // alarm count summary is current.
        startActivityForResult(new Intent(getActivity(), RitualAlarmsActivity.class), ACTIVITY_REQUEST_RITUAL_ALARMS);
    }

    @Override
    public void openAdvancedSettings() {
        startActivityForResult(new Intent(getActivity(), AdvancedSettingsActivity.class),
                ACTIVITY_REQUEST_ADVANCED_PREFERENCE);
    }

    @Override
    public void requestBatteryOptimizationExemption() {
        // Refreshes the battery-optimization state before opening the whitelisting instructions.
        batteryOptimization.checkBatteryOptimizationState();
        ActivityUtils.openWhitelistingInstructions(getActivity());
    }

    @Override
    public String getScreenName() {
        // Fixed name; the same string is used as the log tag in onActivityResult.
        return "SettingsFragment";
    }
}
