/*
 * Runs NavigationTabsPresenter against a RemoteConfig and a view that are both dynamic proxies.
 * The config proxy answers getString for the editorial key with the mutable field editorialJson,
 * and the view proxy records the arguments of each setBadgeState call. The badge status provider
 * reads the editorial version through EditorialConfigProvider and keeps what the user has seen in
 * an in-memory UserStorage. Tests change editorialJson, call onFetchCompleted, and then check the
 * latest recorded badge call.
 */
package co.sylavik.shared.mvp.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.sylavik.app.util.GsonJSONMapper;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.InMemoryKeyValueStorage;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.EditorialConfigProvider;
import co.sylavik.shared.mvp.tabs.badge.EditorialBadgeStatusProvider;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The editorial tab's badge: shown while the editorial content has a version the user has not
 * opened, cleared by opening the tab, shown again for a new version.
 */
public class NavigationTabsPresenterTest {
    /**
     * Each entry holds the arguments of one setBadgeState call: index 0 is the tab and index 1 is
     * the shown flag.
     */
    private final List<Object[]> badges = new ArrayList<>();
    /**
     * Read on every getString call, so reassigning it changes what remote config returns.
     */
    private String editorialJson = "{\"version\":\"v1\",\"collections\":[]}";
    private EditorialConfigProvider configProvider;
    private NavigationTabsPresenter presenter;
    private NavigationTabsContract.View view;

    @Before
    public void setUp() {
        // Any other method, or getString with any other key, gets null.
        RemoteConfig remoteConfig = (RemoteConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RemoteConfig.class},
                (proxy, method, args) -> method.getName().equals("getString") && "editorial_config".equals(args[0]) ? editorialJson : null);
        KeyValueStorage storage = new InMemoryKeyValueStorage("user");
        GsonJSONMapper mapper = new GsonJSONMapper(new Gson());
        configProvider = new EditorialConfigProvider(remoteConfig, mapper, key -> null);
        presenter = new NavigationTabsPresenter(remoteConfig, new EditorialBadgeStatusProvider(configProvider, new UserStorage(storage, mapper)));
        // Only setBadgeState is recorded. Methods returning boolean answer false because a proxy
        // returning null for a primitive type throws, and every other method gets null.
        view = (NavigationTabsContract.View) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{NavigationTabsContract.View.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setBadgeState")) badges.add(args);
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    @Test
    public void badgeFollowsTheUnseenEditorialVersion() {
        presenter.setTabs(Arrays.asList(RemoteConfig.NavigationTabs.Tab.TAB_TODAY, RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL));
        presenter.attachView(view);
        // Attaching shows the badge at once, because v1 has not been opened yet.
        assertEquals(RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL, badges.get(0)[0]);
        assertEquals(true, badges.get(0)[1]);

        presenter.onTabSelected(RemoteConfig.NavigationTabs.Tab.TAB_TODAY);
        // Selecting another tab leaves v1 unseen, so the badge stays shown.
        assertEquals(true, last()[1]);

        presenter.onTabSelected(RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL);
        // Opening the editorial tab marks v1 as seen and clears the badge.
        assertEquals(false, last()[1]);

        presenter.detachView(view);
        presenter.attachView(view);
        // Re-attaching keeps the badge cleared, because the seen version is held in storage and
        // not in the view.
        assertEquals(false, last()[1]);

        // A new version plus a completed fetch brings the badge back, even while another tab is
        // selected.
        editorialJson = "{\"version\":\"v2\",\"collections\":[]}";
        configProvider.onFetchCompleted(true);
        presenter.onTabSelected(RemoteConfig.NavigationTabs.Tab.TAB_TODAY);
        assertEquals(true, last()[1]);
    }

    @Test
    public void noBadgeWithoutAnEditorialTabOrContent() {
        presenter.setTabs(Arrays.asList(RemoteConfig.NavigationTabs.Tab.TAB_TODAY, RemoteConfig.NavigationTabs.Tab.TAB_STAT));
        presenter.attachView(view);
        // Without an editorial tab, setBadgeState is never called.
        assertTrue(badges.isEmpty());

        // With no editorial content, the badge reports false even once the editorial tab is
        // present.
        editorialJson = null;
        configProvider.onFetchCompleted(true);
        presenter.setTabs(Arrays.asList(RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL));
        presenter.onTabSelected(RemoteConfig.NavigationTabs.Tab.TAB_TODAY);
        assertEquals(false, last()[1]);
    }

    /**
     * Returns the latest badge call; this throws IndexOutOfBoundsException if none has been
     * recorded.
     */
    private Object[] last() {
        return badges.get(badges.size() - 1);
    }
}
