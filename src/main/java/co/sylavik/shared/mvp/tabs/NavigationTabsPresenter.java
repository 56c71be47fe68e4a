/*
 * Keeps the tab list it is given and pushes the editorial badge state from
 * EditorialBadgeStatusProvider to the attached view whenever it starts or a tab is selected.
 * Selecting the editorial tab records it as seen first, so the refresh that follows reads the
 * updated state.
 */
package co.sylavik.shared.mvp.tabs;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.mvp.tabs.badge.EditorialBadgeStatusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the editorial badge in step with the tabs: shown while new editorial content is unseen,
 * cleared once the tab is opened.
 */
public class NavigationTabsPresenter extends NavigationTabsContract.Presenter {
    private final RemoteConfig remoteConfig;
    private final EditorialBadgeStatusProvider editorialBadgeStatusProvider;
    /**
     * Empty until setTabs is called, so no badge is pushed before then.
     */
    private List<RemoteConfig.NavigationTabs.Tab> tabs = new ArrayList<>();

    public NavigationTabsPresenter(RemoteConfig remoteConfig, EditorialBadgeStatusProvider editorialBadgeStatusProvider) {
        this.remoteConfig = remoteConfig;
        this.editorialBadgeStatusProvider = editorialBadgeStatusProvider;
    }

    @Override
    public void setTabs(List<RemoteConfig.NavigationTabs.Tab> tabs) {
        // Replaces the list without refreshing; the badge follows on the next start or selection.
        this.tabs = tabs;
    }

    @Override
    public void onTabSelected(RemoteConfig.NavigationTabs.Tab tab) {
        if (tab == RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL) {
            editorialBadgeStatusProvider.markSeen();
        }
        refreshBadge();
    }

    @Override
    protected void onStart() {
        refreshBadge();
    }

    @Override
    protected void onStop() {
    }

    private void refreshBadge() {
        // Does nothing when no view is attached or the editorial tab is not among the current
        // tabs.
        if (viewHolder.isAttached() && tabs.contains(RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL)) {
            viewHolder.getView().setBadgeState(RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL, editorialBadgeStatusProvider.isBadgeVisible());
        }
    }
}
