/*
 * Hosts a QA settings screen whose rows each run a debug action: copying identifiers, refreshing
 * remote config, running a normal or forced sync, flipping premium, journey and sphere flags,
 * resetting and unlocking the current track's levels, queuing cards, storing sample hint-bar and
 * flat-card JSON, previewing in-app message JSON, and showing the alarm head or ritual bubble. The
 * activity builds its dependency component lazily and hands it out through provideComponent. The
 * fragment obtains that component through Napkin and injects itself before it loads the preference
 * XML, because the summaries and initial checkbox states read injected objects straight away. Slow
 * work runs through Task.callInBackground, and continuations that touch views run on
 * Task.UI_THREAD_EXECUTOR. Many actions that change stored data or queue cards call
 * setResult(RESULT_OK) on the host activity so the caller can detect a change.
 */
package co.sylavik.app.ui.screen.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.sylavik.app.alarm.AlarmHeadService;
import co.sylavik.app.android.inappmessage.InAppMessageBuilder;
import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterActivity;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.RitualBubble;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.preference.SyncDataPreference;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillGoalProgressManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.mvp.main.floatingviews.domain.model.RitualData;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.function.BooleanSupplier;

import com.google.common.collect.ImmutableMap;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.json.JSONObject;

public class QaSettingsActivity extends BaseActivity implements ComponentProvider {

    /**
     * Null until setupActivityComponent first runs. After that it holds the same instance for the
     * life of this activity object.
     */
    private ActivityComponent activityComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging_settings);
        // replace() runs on every onCreate, including recreation, so any fragment restored by the
        // fragment manager is swapped for a fresh QaSettingsFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new QaSettingsFragment()).commit();
        // The layout must contain R.id.toolbar. Without it no support action bar is set, and the
        // two calls below would dereference null.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.pref_qa_settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setupActivityComponent() {
        // The null check makes this idempotent, so the base class and provideComponent can both
        // call it and still share one component.
        if (activityComponent == null) {
            // Extends the application-level component with an ActivityModule bound to this
            // activity.
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
        }
    }

    @Override
    public Object provideComponent() {
        // Running setup first means the caller never receives null, even if it asks before any
        // other setup has run.
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "QaSettingsActivity";
    }

    public static class QaSettingsFragment extends PreferenceFragmentCompat {
        @Inject
        UserStorage userStorage;
        @Inject
        KeyValueStorage keyValueStorage;
        @Inject
        CardRepository cardRepository;
        @Inject
        SkillManager skillManager;
        @Inject
        SkillRepository skillRepository;
        @Inject
        SkillLevelRepository skillLevelRepository;
        @Inject
        SkillTrackRepository skillTrackRepository;
        @Inject
        SkillGoalRepository skillGoalRepository;
        @Inject
        SkillGoalProgressManager skillGoalProgressManager;
        @Inject
        PremiumManager premiumManager;
        /**
         * Read once in onCreatePreferences to set the initial checked state of the unlock_journeys
         * box. A click writes the new state to keyValueStorage directly.
         */
        @Inject
        BooleanSupplier unlockJourneysSupplier;
        /**
         * Read once to set the initial state of the bypass_sphere box. Clicks write to
         * keyValueStorage, not through this supplier.
         */
        @Inject
        BooleanSupplier bypassSphereSupplier;
        @Inject
        RemoteConfig remoteConfig;
        /**
         * Lazy, so the weekly report manager is only built on the first tap of the weekly report
         * row.
         */
        @Inject
        Lazy<WeeklyReportManager> weeklyReportManager;
        @Inject
        DeviceInfoProvider deviceInfoProvider;
        /**
         * Lazy, and only resolved by showAlarmHead.
         */
        @Inject
        Lazy<ReminderRepository> reminderRepository;
        /**
         * Lazy, and resolved by showAlarmHead and showRitualBubble, each of which reads all
         * rituals on every tap.
         */
        @Inject
        Lazy<RitualRepository> ritualRepository;
        @Inject
        UiStorage uiStorage;
        @Inject
        UserHabitRepository userHabitRepository;
        @Inject
        UserActionManager userActionManager;
        @Inject
        ReminderManager reminderManager;
        /**
         * Only passed through to RitualData.create when the ritual bubble is shown.
         */
        @Inject
        StorableInteger storableInteger;
        @Inject
        SkillGoalHabitStatRepository skillGoalHabitStatRepository;
        @Inject
        InventoryManager inventoryManager;
        @Inject
        UserAuthManager userAuthManager;
        @Inject
        SyncManager syncManager;

        @Override
        public final View onCreateView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
            // The superclass builds the list view first. The divider settings below apply to that
            // view before it is returned.
            View view = super.onCreateView(inflater,
                    container, savedInstanceState);

            // hide the dividers between preferences
            setDivider(null);
            // Zero height is set along with the null drawable, so no space is kept where the
            // dividers were.
            setDividerHeight(0);
            return view;
        }

        /**
         * Injection has to come first: the summaries and checked states set below read
         * userStorage, deviceInfoProvider and the suppliers immediately.
         */
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
            // Every key looked up below must exist in preferences_staging. A missing key gives
            // null and the following call throws. The casts also need the XML to declare
            // SyncDataPreference and CheckBoxPreference for those keys.
            addPreferencesFromResource(R.xml.preferences_staging);

            Preference userId = findPreference("user_id");
            // The summary is a snapshot taken when the screen is built. copyUserId reads the id
            // again at click time.
            userId.setSummary(userStorage.getUserId());
            userId.setOnPreferenceClickListener(clicked -> copyUserId(clicked));

            Preference deviceId = findPreference("device_id");
            deviceId.setSummary(deviceInfoProvider.getDeviceId());
            deviceId.setOnPreferenceClickListener(clicked -> copyDeviceId(clicked));

            Preference remoteConfigRefresh = findPreference("remote_config_refresh");
            remoteConfigRefresh.setIcon(ViewUtils.getTintedDrawable(getActivity(),
                    R.drawable.ic_redownload_training, R.color.light_gold));
            remoteConfigRefresh.setOnPreferenceClickListener(clicked -> refreshRemoteConfig(clicked));

            // Each sync row's handler receives the other row, so that row can be disabled while
            // this sync runs and re-enabled when it ends.
            SyncDataPreference syncData = (SyncDataPreference) findPreference("sync");
            SyncDataPreference forceSyncData = (SyncDataPreference) findPreference(
                    "force_sync");
            // onSyncClicked takes the row to disable first and the spinning row second. The
            // force-sync wiring below swaps the same two rows.
            syncData.setOnPreferenceClickListener(clicked -> onSyncClicked(forceSyncData, syncData,
                    clicked));
            forceSyncData.setOnPreferenceClickListener(clicked -> onForceSyncClicked(syncData,
                    forceSyncData, clicked));

            Preference buildNum = findPreference("build_num");
            // The row is hidden only when the literal is empty. With the literal shown here, the
            // else branch runs and the same text becomes both the summary and the copied value.
            if (Strings.isNullOrEmpty("11043")) {
                buildNum.setVisible(false);
            } else {
                buildNum.setSummary("11043");
                buildNum.setOnPreferenceClickListener(clicked -> copyBuildNumber(clicked));
            }
            Preference gitSha1 = findPreference("git_sha1");
            // Same pattern as the build number: the row is hidden only for an empty literal.
            // Otherwise the literal is shown and copied.
            if (Strings.isNullOrEmpty("087c2e98c")) {
                gitSha1.setVisible(false);
            } else {
                gitSha1.setSummary("087c2e98c");
                gitSha1.setOnPreferenceClickListener(clicked -> copySourceVersion(clicked));
            }

            CheckBoxPreference premiumSwitch = (CheckBoxPreference) findPreference(
                    "premium_switch");
            premiumSwitch.setIcon(ViewUtils.getTintedDrawable(getActivity(),
                    R.drawable.ic_sphere_filled, R.color.dark_hot_pink));
            // The initial state comes from the stored premium flag. togglePremium also branches on
            // that flag, not on the box.
            premiumSwitch.setChecked(userStorage.isPremium());
            premiumSwitch.setOnPreferenceClickListener(clicked -> togglePremium(clicked));

            // Has no stored state. A click only opens the URL dialog.
            findPreference("open_webview_premium").setOnPreferenceClickListener(clicked -> openWebviewPremium(clicked));

            CheckBoxPreference unlockJourneys = (CheckBoxPreference) findPreference(
                    "unlock_journeys");
            unlockJourneys.setChecked(unlockJourneysSupplier.getAsBoolean());
            // CheckBoxPreference toggles its own checked state before the click listener runs, so
            // the handler sees the new value.
            unlockJourneys.setOnPreferenceClickListener(clicked -> onUnlockJourneysChanged(unlockJourneys, clicked));

            CheckBoxPreference bypassSphere = (CheckBoxPreference) findPreference(
                    "bypass_sphere");
            bypassSphere.setIcon(ViewUtils.getTintedDrawable(getActivity(),
                    R.drawable.ic_sphere_filled, R.color.light_gold));
            bypassSphere.setChecked(bypassSphereSupplier.getAsBoolean());
            // As with unlock_journeys, the box has already toggled when the handler reads
            // isChecked.
            bypassSphere.setOnPreferenceClickListener(clicked -> onBypassSphereChanged(bypassSphere, clicked));

            // The remaining rows map one key to one handler. Each handler returns true to mark the
            // click as handled, except where noted.
            findPreference("unlock").setOnPreferenceClickListener(clicked -> unlockCurrentJourney(clicked));

            findPreference("notify").setOnPreferenceClickListener(clicked -> sendAllCards(clicked));

            findPreference("send_rate_card").setOnPreferenceClickListener(clicked -> sendRateCard(clicked));

            findPreference("pref_alarm_saving_mode_card").setOnPreferenceClickListener(clicked -> sendAlarmSavingModeCard(clicked));

            findPreference("pref_fabulous_voice_card").setOnPreferenceClickListener(clicked -> sendFabulousVoiceCard(clicked));

            findPreference("pref_send_sphere_letter").setOnPreferenceClickListener(clicked -> sendSphereLetterCard(clicked));

            findPreference("pref_send_sphere_subscribers").setOnPreferenceClickListener(clicked -> sendSphereSubscribersCard(clicked));

            findPreference("pref_send_sphere_reminder").setOnPreferenceClickListener(clicked -> sendSphereReminderCard(clicked));

            findPreference("pref_send_hint_bar").setOnPreferenceClickListener(clicked -> sendHintBar(clicked));
            findPreference("pref_send_flat_card").setOnPreferenceClickListener(clicked -> sendFlatCard(clicked));

            findPreference("pref_enable_alarms_card").setOnPreferenceClickListener(clicked -> sendEnableAlarmsCard(clicked));

            findPreference("send_weekly_report").setOnPreferenceClickListener(clicked -> sendWeeklyReport(clicked));

            findPreference("dialog_preview").setOnPreferenceClickListener(clicked -> showDialogPreview(clicked));

            findPreference("pref_mmf_card").setOnPreferenceClickListener(clicked -> sendMmfCard(clicked));

            findPreference("pref_habit_head_card").setOnPreferenceClickListener(clicked -> sendHabitHeadCard(clicked));

            findPreference("pref_alarm_head_card").setOnPreferenceClickListener(clicked -> sendAlarmHeadCard(clicked));

            findPreference("pref_internet_required_card").setOnPreferenceClickListener(clicked -> sendInternetRequiredCard(clicked));

            findPreference("pref_show_alarm_head").setOnPreferenceClickListener(clicked -> showAlarmHead(clicked));

            findPreference("pref_show_ritual_bubble").setOnPreferenceClickListener(clicked -> showRitualBubble(clicked));
        }

        private boolean copyUserId(Preference preference) {
            // The id is read again at click time, so it reflects any change since the summary was
            // set. It returns true without setting an activity result.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("userId", userStorage.getUserId());
            clipboard.setPrimaryClip(clip);
            SnackBarUtils.show(getActivity(), "User id copied to clipboard");
            return true;
        }

        private boolean copyDeviceId(Preference pref) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same device id shown in the summary, labelled "deviceId" in the clip.
            ClipData clip = ClipData.newPlainText("deviceId", deviceInfoProvider.getDeviceId());
            clipboard.setPrimaryClip(clip);
            SnackBarUtils.show(getActivity(), "Device id copied to clipboard");
            return true;
        }

        private boolean refreshRemoteConfig(Preference pref) {
            // Both outcomes only show a snackbar. A failed fetch changes nothing else on the
            // screen.
            remoteConfig.fetchNow().continueWith(task -> onRemoteConfigRefreshed(task));
            // Returning false tells the preference framework the click was not consumed, so any
            // default intent attached to the row can still run.
            return false;
        }

        /**
         * Returns null because nothing reads the continuation's result.
         */
        private Void onRemoteConfigRefreshed(Task task) throws Exception {
            if (task.isFaulted()) {
                SnackBarUtils.show(getActivity(),
                        "Remote Config failed to refresh");
            } else {
                SnackBarUtils.show(getActivity(),
                        "Remote Config refreshed");
            }
            return null;
        }

        private boolean onSyncClicked(SyncDataPreference forceSyncData,
                                      SyncDataPreference syncData, Preference clicked) {
            // Disabling the force-sync row keeps the two syncs from running at the same time from
            // this screen.
            forceSyncData.setEnabled(false);
            syncData.startSpinning();
            // The plain sync differs from the forced one only in its first argument, false here
            // versus true. The continuation runs on the UI thread because it updates preferences
            // and shows a snackbar.
            syncManager.sync(false, true)
                    .continueWith(task -> onSyncComplete(forceSyncData, syncData, task), Task.UI_THREAD_EXECUTOR);
            return true;
        }

        private Void onSyncComplete(SyncDataPreference forceSyncData,
                                    SyncDataPreference syncData, Task task) throws Exception {
            // Re-enabling and stopping the spinner happen before the outcome check, so the rows
            // recover whether the sync failed or not.
            forceSyncData.setEnabled(true);
            syncData.stopSpinning();
            if (task.isFaulted()) {
                Ln.e("QaSettingsFragment", task.getError(),
                        "Sync failed");
                String summary = getString(R.string.staging_settings_sync_failed);
                syncData.setSummary(summary);
                SnackBarUtils.show(getActivity(), summary);
            } else {
                // Only a successful sync reports RESULT_OK. A failed one logs the error and shows
                // the failure text, both as the row summary and as a snackbar.
                getActivity().setResult(Activity.RESULT_OK);
                String summary = getString(R.string.staging_settings_sync_complete);
                syncData.setSummary(summary);
                SnackBarUtils.show(getActivity(), summary);
            }
            return null;
        }

        private boolean onForceSyncClicked(SyncDataPreference syncData,
                                           SyncDataPreference forceSyncData, Preference clicked) {

            // Mirrors onSyncClicked with the roles swapped: the plain sync row is disabled while
            // the forced one spins.
            syncData.setEnabled(false);
            forceSyncData.startSpinning();
            syncManager.sync(true, true)
                    .continueWith(task -> onForceSyncComplete(syncData, forceSyncData, task), Task.UI_THREAD_EXECUTOR);
            return true;
        }

        private Void onForceSyncComplete(SyncDataPreference syncData,
                                         SyncDataPreference forceSyncData, Task task) throws Exception {
            // Restores the plain sync row and the spinner first, whatever the outcome, just like
            // onSyncComplete.
            syncData.setEnabled(true);
            forceSyncData.stopSpinning();
            if (task.isFaulted()) {
                Ln.e("QaSettingsFragment", task.getError(),
                        "Force sync failed");
                String summary = getString(R.string.staging_settings_sync_failed);
                forceSyncData.setSummary(summary);
                SnackBarUtils.show(getActivity(), summary);
            } else {
                // On success the forced row's summary shows the completion text and the caller
                // sees RESULT_OK. On failure only the log, summary and snackbar change.
                getActivity().setResult(Activity.RESULT_OK);
                String summary = getString(R.string.staging_settings_sync_complete);
                forceSyncData.setSummary(summary);
                SnackBarUtils.show(getActivity(), summary);
            }
            return null;
        }

        private boolean copyBuildNumber(Preference pref) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same literal that the build number row shows as its summary.
            ClipData clip = ClipData.newPlainText("buildNum", "11043");
            clipboard.setPrimaryClip(clip);
            SnackBarUtils.show(getActivity(), "Build number copied to clipboard");
            return true;
        }

        private boolean copySourceVersion(Preference pref) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same literal shown in the git_sha1 row.
            ClipData clip = ClipData.newPlainText("sha1", "087c2e98c");
            clipboard.setPrimaryClip(clip);
            SnackBarUtils.show(getActivity(), "Source code version copied to clipboard");
            return true;
        }


        /**
         * This branches on the stored premium flag, not on the checkbox. If the user is already
         * premium, it sets RestorePurchases and calls updatePremium with a tag. Otherwise it
         * builds a premium purchase for the premium product, which applies only when the store
         * holds that product as bought.
         */
        private boolean togglePremium(Preference pref) {
            if (userStorage.isPremium()) {
                keyValueStorage.putBoolean("RestorePurchases", true);
                premiumManager.updatePremium("QaSettingsFragment");
            } else {
                // createPurchase, getPremiumProduct or updatePremium may throw here. The exception
                // is only logged, and execution still falls through to setResult below.
                try {
                    keyValueStorage.putBoolean("RestorePurchases", false);
                    // onSuccess runs only if the update task completes without fault. Its snackbar
                    // is shown on the UI thread, and a faulted task shows nothing.
                    premiumManager.updatePremium(premiumManager.createPurchase(premiumManager.getPremiumProduct(),
                            "fabplugin")).onSuccess(t -> onPremiumActivated(t), Task.UI_THREAD_EXECUTOR);
                } catch (Exception e) {
                    Ln.e("QaSettingsActivity", e,
                            "Failed to activatePremium");
                }
            }

            // Runs in both branches, even after a caught failure, so the caller is told something
            // changed either way.
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        /**
         * The task result is ignored. Only the success message is shown.
         */
        private Object onPremiumActivated(Task t) throws Exception {
            SnackBarUtils.show(getActivity(), this.getString(R.string.staging_settings_sphere_enabled));
            return null;
        }

        private boolean openWebviewPremium(Preference preference) {
            final EditText editText = new EditText(getActivity());
            editText.setHint("Url");

            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // getText can return null for a non-text clip item, so the null test below covers both
            // an empty clipboard and a non-text clip.
            CharSequence url = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;

            // If the clipboard seems to have a URL : prefill the url text field
            if (url != null && url.toString().toLowerCase().startsWith("http")) {
                // The test lower-cases the text before checking, so a clip starting with "HTTPS"
                // also pre-fills, while one starting with "ftp" does not.
                editText.setText(url, TextView.BufferType.EDITABLE);
            }

            // The positive button closes the dialog as usual before opening the URL. The neutral
            // button gets a null listener here because its real listener is attached after show().
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Open Webview premium")
                    .setMessage("Paste url of html mustache file")
                    .setView(editText)
                    .setPositiveButton("Open", (dialog1, which) -> onWebviewUrlConfirmed(editText, dialog1, which))
                    .setNeutralButton("Clear", null)
                    .setNegativeButton("Cancel", null)
                    .show();

            // change the default AlertDialog behavior to not close if clicking on "clear" button
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(view -> clearText(editText, view));
            // getButton only returns a button once the dialog is shown, which is why the neutral
            // listener is replaced after show().
            return true;
        }

        private void onWebviewUrlConfirmed(EditText editText, DialogInterface dialog1, int which) {
            // The text is passed through as typed, empty or not. Nothing checks that it is a URL
            // before the intent is built.
            String url = editText.getText().toString();

            Intent intent = SphereLetterActivity.createIntentWithUrl(getActivity(), url);
            getActivity().startActivity(intent);
        }

        /**
         * The view argument is unused. Clearing the text directly keeps the dialog open, since
         * this listener replaces the default one that dismisses it.
         */
        private static void clearText(EditText editText, View view) {
            editText.setText("");
        }

        private boolean onUnlockJourneysChanged(CheckBoxPreference unlockJourneys, Preference pref) {
            // Stores the box's new state. For example, checking it writes true under
            // UnlockedJourneys. No activity result is set.
            keyValueStorage.putBoolean("UnlockedJourneys", unlockJourneys.isChecked());

            return true;
        }

        private boolean onBypassSphereChanged(CheckBoxPreference bypassSphere, Preference pref) {
            // The two keys are always written as opposites. Checking the box stores
            // RestorePurchases=false and ByPassSphere=true, and unchecking stores the reverse.
            keyValueStorage.putBoolean("RestorePurchases", !bypassSphere.isChecked());
            keyValueStorage.putBoolean("ByPassSphere", bypassSphere.isChecked());

            return true;
        }

        private boolean unlockCurrentJourney(Preference pref) {
            // The unlock loop runs in the background. The continuation on the UI thread reports
            // the outcome and sets the result.
            Task.callInBackground(() -> createUnlockJourneyTask()).continueWith(task -> onUnlockComplete(task), Task.UI_THREAD_EXECUTOR);
            return true;
        }

        private Object createUnlockJourneyTask() throws Exception {
            // If no track matches the current track id, nothing is unlocked and the task still
            // completes normally, so the caller is told it succeeded.
            SkillTrack skillTrack = skillTrackRepository.getSkillTrack(skillManager.currentTrackId.get());
            if (skillTrack != null) {
                List<Skill> skills = skillRepository.getSkillsByTrackId(skillTrack.getUid());
                for (Skill skill : skills) {
                    List<SkillLevel> skillLevels = skillLevelRepository.getLevelsBySkillId(skill.getUid());
                    for (SkillLevel skillLevel : skillLevels) {
                        // Every level of every skill in the track is unlocked, with true as the
                        // second argument. Completed and started flags are left as they are,
                        // unlike the reset path.
                        skillManager.unlockSkillLevel(skillLevel, true);
                    }
                }
                // The forced unlocks above counted against today's limit; the count is reset after
                // them, so the track is not left on cooldown.
                skillManager.resetUnlockCount(skillTrack.getUid());
            }

            return null;
        }

        private Object onUnlockComplete(Task<Object> task) throws Exception {
            // A fault from any repository or manager call in the background loop ends up here. It
            // is logged and shown as the unlock-failed message.
            if (task.isFaulted()) {
                Ln.e("QaSettingsFragment", task.getError(),
                        "unlock current journey failed");
                SnackBarUtils.show(getActivity(), this.getString(R.string.staging_settings_unlock_failed));
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                SnackBarUtils.show(getActivity(), this.getString(R.string.staging_settings_unlock_complete));
            }
            return null;
        }

        private boolean sendAllCards(Preference pref) {
            // Runs in two stages: the reset runs in the background, then the continuation on the
            // UI thread marks levels started and updates their notifications.
            Task.callInBackground(() -> createResetTrackTask()).continueWith(task -> onSendAllCardsComplete(task), Task.UI_THREAD_EXECUTOR);
            return true;
        }

        private SkillTrack createResetTrackTask() throws Exception {
            // Uses the same track lookup as unlocking. A missing track skips the reset, and null
            // is returned.
            SkillTrack skillTrack = skillTrackRepository.getSkillTrack(skillManager.currentTrackId.get());
            if (skillTrack != null) {
                List<Skill> skills = skillRepository.getSkillsByTrackId(skillTrack.getUid());
                for (Skill skill : skills) {
                    List<SkillLevel> skillLevels = skillLevelRepository.getLevelsBySkillId(skill.getUid());
                    for (SkillLevel skillLevel : skillLevels) {
                        // Each level is cleared and saved before it is unlocked, so
                        // unlockSkillLevel sees it as not completed and not started.
                        skillLevel.setCompleted(false);
                        skillLevel.setStarted(false);
                        skillLevelRepository.save(skillLevel);
                        skillManager.unlockSkillLevel(skillLevel, true);
                    }
                }
                // Called once, after every level in the track has been unlocked.
                skillManager.resetUnlockCount(skillTrack.getUid());
            }

            // The track is returned so the continuation can reload its skills without looking up
            // the current track again.
            return skillTrack;
        }

        /**
         * Cards are created here, after the reset has finished, which is why the levels are read
         * again. Only levels that markLevelStarted(level, false) starts now get their letter.
         */
        private Object onSendAllCardsComplete(Task<SkillTrack> task) throws Exception {
            if (task.isFaulted()) {
                Ln.e("QaSettingsFragment", task.getError(),
                        "send all cards failed");
                SnackBarUtils.show(getActivity(), this.getString(R.string.staging_settings_notify_failed));
            } else {
                SkillTrack skillTrack = task.getResult();
                // A null track gives an empty list. The loop is then skipped, but the success
                // message and RESULT_OK still follow.
                List<Skill> skills = skillTrack != null ? skillRepository.getSkillsByTrackId(skillTrack.getUid()) : new ArrayList<>();
                for (Skill skill : skills) {
                    List<SkillLevel> skillLevels = skillLevelRepository.getLevelsBySkillId(skill.getUid());
                    for (SkillLevel skillLevel : skillLevels) {
                        if (skillManager.markLevelStarted(skillLevel, false)) {
                            skillManager.updateLevelNotification(skillLevel);
                        }
                    }
                }

                // Set only on the non-faulted path, after every level has been checked.
                getActivity().setResult(Activity.RESULT_OK);
                SnackBarUtils.show(getActivity(), this.getString(R.string.staging_settings_notify_complete));
            }
            return null;
        }

        private boolean sendRateCard(Preference pref) {
            // Queues one card of the given type in the card repository, then reports RESULT_OK so
            // the caller can refresh. The send*Card handlers below follow the same two steps with
            // other card types.
            cardRepository.addCard(CardType.RATE);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendAlarmSavingModeCard(Preference pref) {
            cardRepository.addCard(CardType.ALARM_SAVING_MODE);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendFabulousVoiceCard(Preference pref) {
            cardRepository.addCard(CardType.FABULOUS_VOICE);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendSphereLetterCard(Preference pref) {
            cardRepository.addCard(CardType.SPHERE_LETTER);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendSphereSubscribersCard(Preference pref) {
            cardRepository.addCard(CardType.SPHERE_SUBSCRIBERS);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendSphereReminderCard(Preference pref) {
            cardRepository.addCard(CardType.SPHERE_REMINDER);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendHintBar(Preference pref) {
            // Fixed JSON text whose id, colours, deep link and expandable flag are fixed. It is
            // stored as a string and is not parsed here.
            String hintBar = "{\n" +
                    "\"id\": \"test_hint_bar\",\n" +
                    "\"text\": \"To discover the fabulous you, the ritual alarms must be enabled.\",\n" +
                    "\"cta_button\": \"Enable now\",\n" +
                    "\"cta_button_color\": \"#ffffff\",\n" +
                    "\"text_color\": \"#ffffff\",\n" +
                    "\"background_color\": \"#e4004f\",\n" +
                    "\"corner_decoration_color\": \"#000000\",\n" +
                    "\"icon\": \"https://cache.example/assets/images/twitter_2x.png\",\n" +
                    "\"deeplink\": \"com.example.app.debug://webViewPremium?url=file:///android_asset/sphere/go_premium/index.html\",\n" +
                    "\"is_expandable\": true\n" +
                    "}\n";
            // The current time is stored alongside the JSON. Every tap overwrites the hint bar
            // with the same id and a new timestamp.
            uiStorage.setHintBar(hintBar, DateTimeProvider.now());
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendFlatCard(Preference pref) {
            // A fixed flat-card definition with title, subtitle, two action buttons with colours,
            // a deep link for the positive action, a background colour and an image. Like the hint
            // bar, it is not parsed here.
            String flatCard = "{\n" +
                    "\"id\": \"test_flat_card\",\n" +
                    "\"title\": \"Make Me Fabulous\",\n" +
                    "\"subtitle\": \"Get energized in 10 minutes!\",\n" +
                    "\"positive_action_button\": \"SHOW ME HOW\",\n" +
                    "\"negative_action_button\": \"NOT NOW\",\n" +
                    "\"positive_action_color\": \"#e4004f\",\n" +
                    "\"negative_action_color\": \"#8e8e8e\",\n" +
                    "\"positive_action_deeplink\": \"com.example.app.debug://webViewPremium?url=file:///android_asset/sphere/go_premium/index.html\",\n" +
                    "\"background_color\": \"#ffffff\",\n" +
                    "\"image\": \"https://cache.example/assets/images/brain_2x.png\"\n" +
                    "}\n";

            // Stored with the current time, so repeated taps replace the same card id with a newer
            // timestamp.
            uiStorage.setFlatCard(flatCard, DateTimeProvider.now());
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendEnableAlarmsCard(Preference preference) {
            cardRepository.addCard(CardType.ENABLE_ALARMS);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendWeeklyReport(Preference pref) {
            WeeklyReportManager weeklyReportManager = this.weeklyReportManager.get();
            // The boolean result chooses the message. Only a report that was sent sets RESULT_OK,
            // and a failed send still returns true.
            if (weeklyReportManager.sendReport(DateTimeProvider.now(), true)) {
                SnackBarUtils.show(getActivity(), this.getString(R.string.staging_settings_weekly_report_sent));
                getActivity().setResult(Activity.RESULT_OK);
            } else {
                SnackBarUtils.show(getActivity(), this.getString(R.string.staging_settings_weekly_report_failed));
            }
            return true;
        }

        private boolean showDialogPreview(Preference pref) {
            // The callback is created before the EditText exists, so it reads the callable through
            // this holder. It is filled in further down, before the dialog is shown.
            Capture<Callable<Void>> inAppMessageBuilder = new Capture<>();

            DialogBuilder dialogBuilder = new DialogBuilder(getContext())
                    .setPositiveText(R.string.next)
                    .setPositiveColor(R.color.theme_color_accent)
                    .setNegativeText(R.string.cancel)
                    .setNegativeColor(R.color.theme_color_accent);

            dialogBuilder.callback = new DialogBuilder.ButtonCallback() {
                @Override
                public final void onPositive(DialogInterface dialog) {
                    // The null check covers a positive click made before the holder is set. In
                    // this method the holder is always set before show().
                    if (inAppMessageBuilder.get() != null) {
                        // Any exception from the callable, such as invalid JSON, makes the task
                        // faulted. It is logged and shown as a snackbar instead of being thrown.
                        Task.call(inAppMessageBuilder.get()).continueWith(task -> {
                            if (task.isFaulted()) {
                                Ln.e("QaSettingsFragment", task.getError(), "dialog preview failed");
                                SnackBarUtils.show(getActivity(), "Dialog preview failed");
                            }
                            return null;
                        });
                    }
                }
            };

            // No header is used, and the body is made up only of the views added below.
            DialogBuilder.ViewsBuilder viewsBuilder = dialogBuilder.noHeader().withViews();

            ClipboardManager clipboard = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            EditText editText = new EditText(getContext());
            editText.setMinHeight(UiUtil.dipToPx(220));
            editText.setGravity(Gravity.TOP);
            // Only the first clip item is used. A non-text item gives null text, which leaves the
            // field empty.
            if (clipboard.hasPrimaryClip()) {
                editText.setText(clipboard.getPrimaryClip().getItemAt(0)
                        .getText());
            }
            // The lambda reads the field when Next is pressed, so any edits made in the dialog are
            // what gets rendered.
            inAppMessageBuilder.set(() -> buildInAppMessage(editText));

            viewsBuilder.addView(editText);
            viewsBuilder.build().show();

            return true;
        }

        private Void buildInAppMessage(EditText editText) throws Exception {
            ImmutableMap<String, String> attributes;
            // The goal is looked up by the current track id. Whether it is null decides how many
            // placeholder keys the map gets.
            SkillGoal skillGoal = skillLevelRepository.findSkillGoalByTrackId(skillManager.currentTrackId.get());
            if (skillGoal != null) {
                // With a goal there are four placeholders: name, goal name, streak and goal value.
                // For example, a goal valued 3 maps {{GOAL_VALUE}} to "3". Guava's ImmutableMap
                // rejects null values, so a null goal name makes the build throw and the preview
                // task fault.
                attributes = new ImmutableMap.Builder<String, String>()
                        .put("{{NAME}}", userStorage.getName("Fabulous Traveler"))
                        .put("{{GOAL_NAME}}", skillGoal.getName())
                        .put("{{GOAL_STREAK}}", String.valueOf(skillGoalHabitStatRepository.getStreak(skillGoal)))
                        .put("{{GOAL_VALUE}}", String.valueOf(skillGoal.getValue()))
                        .build();
            } else {
                // Without a goal only {{NAME}} is mapped, and the fallback passed to getName is
                // used when no name is stored.
                attributes = new ImmutableMap.Builder<String, String>()
                        .put("{{NAME}}", userStorage.getName("Fabulous Traveler"))
                        .build();
            }

            String json = editText.getText().toString();
            // This is a plain substring test on the raw text, so any occurrence of "skillGoals",
            // even inside a value, sends the text down the progress path instead of the in-app
            // message builder.
            if (json.contains("skillGoals")) {
                int goalStreak = skillGoalHabitStatRepository.getStreak(skillGoal);
                // new JSONObject throws on malformed text. The exception faults the task, and the
                // snackbar in onPositive reports it.
                JSONObject jsonObject = skillGoalProgressManager.updateProgressJson(new JSONObject(json), skillGoal, goalStreak);
                skillGoalProgressManager.displayProgress(jsonObject, attributes);
            } else {
                Dialog dialog = new InAppMessageBuilder((BaseActivity) getActivity())
                        .withJson(json)
                        .withMappings(attributes)
                        .build();
                // build() can return null, for example when the JSON is not accepted. In that case
                // nothing is shown and no error is reported.
                if (dialog != null) {
                    dialog.show();
                }
            }
            return null;
        }

        private boolean sendMmfCard(Preference preference) {
            cardRepository.addCard(CardType.ONBOARDING_MMF);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendHabitHeadCard(Preference pref) {
            cardRepository.addCard(CardType.HABIT_HEAD);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendAlarmHeadCard(Preference pref) {
            cardRepository.addCard(CardType.ALARM_HEAD);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean sendInternetRequiredCard(Preference pref) {
            cardRepository.addCard(CardType.INTERNET_REQUIRED);
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private boolean showAlarmHead(Preference preference) {
            // Only the first ritual from getAll is considered. With no rituals the reminder list
            // is empty and the snackbar below is shown.
            List<Ritual> rituals = ritualRepository.get().getAll();
            List<Reminder> reminders =
                    rituals.isEmpty() ?
                            new ArrayList<>() :
                            reminderRepository.get().findByRitual(rituals.get(0));

            // Returns false without setting a result when there is nothing to show or no overlay
            // permission. The reminder check comes before the permission check.
            if (reminders.isEmpty()) {
                SnackBarUtils.show(getActivity(), this.getString(R.string.staging_show_alarm_no_reminders));
                return false;
            }
            if (!UiUtil.canDrawOverlays(getContext())) {
                SnackBarUtils.show(getActivity(), this.getString(R.string.staging_show_alarm_disabled));
                return false;
            }
            Random rgenerator = new Random();
            // nextInt(size) gives an index from 0 to size-1. With three reminders, for example, it
            // picks 0, 1 or 2 at random.
            int index = rgenerator.nextInt(reminders.size());
            // The alarm head service receives only the chosen reminder's id.
            AlarmHeadService.startAlarmHead(getContext(), reminders.get(index).getId());
            getActivity().setResult(Activity.RESULT_OK);
            return true;
        }

        private static void hideRitualBubble(RitualBubble bubble) {
            // The bubble must sit directly in a CoordinatorLayout, since its layout params are
            // cast to CoordinatorLayout.LayoutParams.
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) bubble.getLayoutParams();
            // A new behavior replaces the one that just ran the swipe dismiss, so the bubble
            // starts its next swipe with fresh state and the same thresholds.
            SwipeDismissBehavior behavior = new SwipeDismissBehavior();
            behavior.setSwipeDirection(0);
            // Dismissal needs a drag of 0.8 of the view's width. Fading begins after 0.1 of the
            // width.
            behavior.setDragDismissDistance(.8f);
            behavior.setStartAlphaSwipeDistance(0.1f);
            coordinatorParams.setBehavior(behavior);
            bubble.setLayoutParams(coordinatorParams);
            bubble.requestLayout();

            // The swipe fades the view. Alpha goes back to fully opaque before the bubble is
            // hidden so it appears solid the next time it is shown.
            bubble.setAlpha(1f);
            bubble.setVisibility(View.INVISIBLE);
        }

        private boolean showRitualBubble(Preference preference) {
            // The bubble is looked up in the host activity's view tree, which must contain
            // R.id.ritualBubble for the calls below to work.
            RitualBubble bubble = (RitualBubble) getActivity().findViewById(R.id.ritualBubble);
            List<Ritual> rituals = ritualRepository.get().getAll();
            if (rituals.isEmpty()) {
                SnackBarUtils.show(getActivity(), "No rituals");
                return false;
            }
            // Like showAlarmHead, only the first ritual is used.
            final Ritual ritual = rituals.get(0);

            // RitualData.create builds the bubble's data from the ritual and the current time,
            // together with the habit, action and reminder managers.
            bubble.setRitual(RitualData.create(
                    ritual, userHabitRepository, userActionManager, reminderManager, storableInteger, DateTimeProvider.now()));

            bubble.setVisibility(View.VISIBLE);
            // Starting the offset at the bubble's own height puts it just below its resting place.
            // Animating to 0 slides it up. For example, a 150 px tall bubble starts 150 px lower.
            bubble.setTranslationY(bubble.getHeight());
            ViewCompat.animate(bubble)
                    .translationY(0.0f)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .start();
            // When the bubble is dismissed, hideRitualBubble restores the bubble's behavior, alpha
            // and visibility so it can be shown again.
            bubble.setOnDismissedListener(() -> hideRitualBubble(bubble));
            return true;
        }
    }
}
