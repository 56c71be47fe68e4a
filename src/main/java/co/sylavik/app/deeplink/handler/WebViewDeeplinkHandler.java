package co.sylavik.app.deeplink.handler;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import co.sylavik.app.ui.dialogs.FeedbackDialog;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.util.Consumer;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.util.Strings;

import com.google.common.collect.ImmutableBiMap;

/**
 * Handle all routes from the webview
 */

public class WebViewDeeplinkHandler extends DeeplinkFromLettersHandler {

    /**
     * Passed to the helpers that turn the rest of the link into an intent; the legacy form has one
     * slash fewer.
     */
    private static final String DEEPLINK_PREFIX = "deeplink://";
    private static final String DEEPLINK_PREFIX_LEGACY = "deeplink:/";

    private ReminderManager reminderManager;
    private UserStorage userStorage;
    private InAppMessageApi inAppMessageApi;

    public WebViewDeeplinkHandler(Activity sourceActivity,
                                  ReminderManager reminderManager,
                                  UserStorage userStorage,
                                  InAppMessageApi inAppMessageApi) {
        super(sourceActivity);
        this.reminderManager = reminderManager;
        this.userStorage = userStorage;
        this.inAppMessageApi = inAppMessageApi;
    }

    @Override
    ImmutableBiMap<String, Consumer<String>> initHandlerMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .put("^(deeplink:\\/\\/reschedulereminders).*$", this::rescheduleReminders)
                .put("^(deeplink:\\/\\/sendfeedback).*$", this::sendFeedback)
                .put("^(deeplink:\\/\\/phoneSettings).*$", this::openPhoneSettings)
                .put("^(deeplink:\\/\\/trackStart\\/).*$", this::openSkillTrack)
                .put("^(deeplink:\\/\\/).*$", this::processDeepLink)
                .build();
    }

    private void openSkillTrack(String deepLink) {
       Intent intent = getIntent(sourceActivity, deepLink, DEEPLINK_PREFIX);
       // The intent gets this flag before launch, and the web view activity is finished once the
       // launch is requested.
       intent.putExtra("shouldNavigateToParent", true);
        sourceActivity.startActivity(intent);
        sourceActivity.finish();
    }

    @Override
    @Deprecated
    ImmutableBiMap<String, Consumer<String>> initHandlerLegacyMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .put("^(deeplink:\\/).*$", this::processDeepLinkLegacy)
                .build();
    }

    @Deprecated
    private void processDeepLinkLegacy(String deeplink) {
        formatAndProcessActivityDeepLink(sourceActivity, deeplink, DEEPLINK_PREFIX_LEGACY);
        sourceActivity.finish();
    }

    private void processDeepLink(String deeplink) {
        formatAndProcessActivityDeepLink(sourceActivity, deeplink, DEEPLINK_PREFIX);
        sourceActivity.finish();
    }

    private void rescheduleReminders(String deeplink) {
        reminderManager.rescheduleAll();
        SnackBarUtils.show(sourceActivity, sourceActivity.getString(R.string.saving_mode_settings_reschedule_snackbar));
    }

    private void sendFeedback(String deeplink) {
        FeedbackDialog feedbackDialog = new FeedbackDialog(sourceActivity, userStorage.getEmail());
        feedbackDialog.submitListener = (email, feedback) -> {
            // A typed email is stored only when none is saved yet, so an existing address is never
            // overwritten; the message is sent either way, tagged alarm-issue.
            if (Strings.isNullOrEmpty(userStorage.getEmail())) {
                userStorage.setEmail(email);
            }
            inAppMessageApi.sendMessage(feedback, "alarm-issue", userStorage.getName());
        };
        feedbackDialog.show();
    }

    private void openPhoneSettings(String deeplink) {
        sourceActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
