package co.sylavik.app.ui.screen.main.screen;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.util.compat.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Which tabs the home screen has, in order, and which one it opens first.
 */
public final class ScreensConfig {
    static final String KEY_TABS = "config_navigation_tabs";
    static final String DEFAULT_TABS = "today,skills,editorial,stat";

    private final List<RemoteConfig.NavigationTabs.Tab> tabs;
    private final Optional<RemoteConfig.NavigationTabs.Tab> initialTab;

    private ScreensConfig(List<RemoteConfig.NavigationTabs.Tab> tabs, Optional<RemoteConfig.NavigationTabs.Tab> initialTab) {
        this.tabs = tabs;
        this.initialTab = initialTab;
    }

    /**
     * Reads the tab keys (comma separated) from the remote config; unknown keys are skipped. A
     * requested initial tab that is not among them is ignored.
     */
    public static ScreensConfig create(RemoteConfig remoteConfig, Feature feature, RemoteConfig.NavigationTabs.Tab initialTab) {
        List<RemoteConfig.NavigationTabs.Tab> tabs = new ArrayList<>();
        for (String key : remoteConfig.getString(KEY_TABS, DEFAULT_TABS).split(",")) {
            for (RemoteConfig.NavigationTabs.Tab tab : RemoteConfig.NavigationTabs.Tab.values()) {
                if (tab.key.equals(key.trim()) && !tabs.contains(tab)) {
                    tabs.add(tab);
                }
            }
        }
        if (tabs.isEmpty()) {
            tabs.add(RemoteConfig.NavigationTabs.Tab.TAB_TODAY);
        }
        return new ScreensConfig(tabs, tabs.contains(initialTab) ? Optional.of(initialTab) : Optional.<RemoteConfig.NavigationTabs.Tab>empty());
    }

    public List<RemoteConfig.NavigationTabs.Tab> getTabs() {
        return tabs;
    }

    public Optional<RemoteConfig.NavigationTabs.Tab> getInitialTab() {
        return initialTab;
    }
}
