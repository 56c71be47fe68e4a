/*
 * Builds the default tab order: the editorial and training tab keys joined by a comma, editorial
 * first.
 */
package co.sylavik.app.util;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.util.Strings;

public class RemoteConfigDefaultValuesProvider {
    public static String getTabOrder() {
        return Strings.join(",", new String[]{
                RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL.key,
                RemoteConfig.NavigationTabs.Tab.TAB_TRAINING.key
        });
    }
}
