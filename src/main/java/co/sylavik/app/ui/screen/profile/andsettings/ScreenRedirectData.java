package co.sylavik.app.ui.screen.profile.andsettings;

import android.content.Intent;

import co.sylavik.shared.config.RemoteConfig;

/**
 * The result of the profile hub when it sends the user to a tab of the home screen.
 */
public final class ScreenRedirectData {
    public static final String EXTRA_TAB = "REDIRECT_TO_TAB";

    public final Intent intent;

    private ScreenRedirectData(Intent intent) {
        this.intent = intent;
    }

    public static ScreenRedirectData fromIntent(Intent intent) {
        return new ScreenRedirectData(intent);
    }

    public static ScreenRedirectData toTab(RemoteConfig.NavigationTabs.Tab tab) {
        return new ScreenRedirectData(new Intent().putExtra(EXTRA_TAB, tab));
    }
}
