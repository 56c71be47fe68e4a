/*
 * Tests ScreensConfig.create against a RemoteConfig faked with a dynamic proxy, covering how the
 * tab string is parsed, which tabs are used when the config gives none, and whether the requested
 * start tab is kept.
 */
package co.sylavik.app.ui.screen.main.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.config.RemoteConfig.NavigationTabs.Tab;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The home screen's tabs come from the remote config, in its order; a tab asked for at start
 * opens only when it is one of them.
 */
public class ScreensConfigTest {

    /**
     * Every RemoteConfig method returns the given value; when that value is null, it returns the
     * call's second argument if there is one, else null.
     */
    private static RemoteConfig remoteTabs(String value) {
        return (RemoteConfig) Proxy.newProxyInstance(ScreensConfigTest.class.getClassLoader(), new Class<?>[]{RemoteConfig.class},
                (proxy, method, args) -> value != null ? value : args.length > 1 ? args[1] : null);
    }

    @Test
    public void tabsFollowTheRemoteOrder() {
        // "stat, today,unknown,today" traces to STAT, then TODAY with its space trimmed, while
        // unknown is dropped and the second today is ignored.
        ScreensConfig config = ScreensConfig.create(remoteTabs("stat, today,unknown,today"), null, Tab.TAB_STAT);
        assertEquals(Arrays.asList(Tab.TAB_STAT, Tab.TAB_TODAY), config.getTabs());
        assertEquals(Tab.TAB_STAT, config.getInitialTab().get());

        // TRAINING is not among the configured tabs, so no start tab is kept, and a null request
        // gives none either.
        assertFalse(ScreensConfig.create(remoteTabs("stat,today"), null, Tab.TAB_TRAINING).getInitialTab().isPresent());
        assertFalse(ScreensConfig.create(remoteTabs("stat,today"), null, null).getInitialTab().isPresent());
    }

    @Test
    public void defaultAndFallbackTabs() {
        // A null value makes the proxy hand back the caller's fallback argument, which yields
        // these four tabs.
        assertEquals(Arrays.asList(Tab.TAB_TODAY, Tab.TAB_SKILLS, Tab.TAB_EDITORIAL, Tab.TAB_STAT),
                ScreensConfig.create(remoteTabs(null), null, null).getTabs());
        // When no name is recognised, the list falls back to TODAY alone.
        assertEquals(Arrays.asList(Tab.TAB_TODAY), ScreensConfig.create(remoteTabs("nothing,known"), null, null).getTabs());
    }
}
