/*
 * Runs the bottom-navigation main screen. On attach it injects dependencies, builds the tab bar
 * from the configured tab list, selects a starting tab and hands the tabs to the navigation-tabs
 * presenter, which then calls back through the view methods to refresh, badge, show or hide tabs.
 * Tab selections reported by the navigation view arrive at onTabSelected. It finds or creates the
 * tab's fragment under the tab's key, swaps it into the container and sets the top navigation's
 * title and bar. The skill-track state and icon tint are held here and decide the skills tab's
 * visibility, icon, title and fragment, so a change to either rebuilds the tab data.
 */
package co.sylavik.app.ui.screen.main.screen.bottomnavigation;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.view.View;

import co.sylavik.app.databinding.ActivityMainBottomNavBinding;
import co.sylavik.app.ui.screen.editorial.EditorialFragment;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingFragment;
import co.sylavik.app.ui.screen.main.CommunityFragment;
import co.sylavik.app.ui.screen.main.SkillTrackFragment;
import co.sylavik.app.ui.screen.main.StatFragment;
import co.sylavik.app.ui.screen.main.TodayFragment;
import co.sylavik.app.ui.screen.main.screen.ScreenSwitcher;
import co.sylavik.app.ui.screen.main.screen.ScreensConfig;
import co.sylavik.app.ui.views.bottomnavigation.SimpleBottomNavigationView;
import co.sylavik.app.ui.views.bottomnavigation.TabData;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.toolbar.MainContract;
import co.sylavik.shared.mvp.tabs.NavigationTabsContract;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;

/**
 * A screen switcher using bottom navigation bar.
 */

public final class BottomBarScreenSwitcher extends ScreenSwitcher<ActivityMainBottomNavBinding> implements
        SimpleBottomNavigationView.OnTabSelectedListener,
        NavigationTabsContract.View {

    @Inject
    TodayContract.Presenter todayPresenter;
    @Inject
    NavigationTabsContract.Presenter navigationTabsPresenter;
    @Inject
    AbstractedAnalytics analytics;

    /**
     * Last tab passed to onTabSelected, read by isTodaySelected; null until the first selection
     * arrives.
     */
    private RemoteConfig.NavigationTabs.Tab selectedTab;

    /**
     * Tint given to every TabData built by createTabData; only setSkillTrackState replaces it.
     */
    private int tabIconTint = Color.parseColor("#005ea1");
    /**
     * Configured tab order from ScreensConfig, assigned in onScreenAttached; it must be set before
     * updateTabs runs, since that method iterates it.
     */
    private List<RemoteConfig.NavigationTabs.Tab> tabs;
    /**
     * VISIBLE_REGULAR by default. HIDDEN drops the skills tab from the bar, and VISIBLE_COMMUNITY
     * switches that tab's fragment, icon, title and header handling.
     */
    private MainContract.SkillTrackTab skillTrackTab = MainContract.SkillTrackTab.VISIBLE_REGULAR;

    @Override
    protected void onScreenAttached(ScreensConfig screensConfig) {
        // Injection comes first because the presenters and analytics used below and in callbacks
        // are injected fields.
        getActivity().getActivityComponent().inject(this);
        tabs = screensConfig.getTabs();
        // The listener is set before the first selectTab, so any selection callback the view
        // raises is received.
        getBinding().bottomNavigation.setOnTabSelectedListener(this);

        // The bar is filled with tab data before a tab is selected on it.
        updateTabs();

        if (screensConfig.getInitialTab().isPresent()) {
            selectTab(screensConfig.getInitialTab().get());
        } else {
            // Falls back to Today when it is configured, otherwise to the first tab. For example,
            // [TAB_STAT, TAB_TRAINING] selects TAB_STAT. An empty list makes tabs.get(0) throw
            // IndexOutOfBoundsException.
            selectTab(tabs.contains(RemoteConfig.NavigationTabs.Tab.TAB_TODAY) ? RemoteConfig.NavigationTabs.Tab.TAB_TODAY : tabs.get(0));
        }

        // The presenter gets the tab list before attachView, so the list is in place when the view
        // attaches.
        navigationTabsPresenter.setTabs(tabs);
        navigationTabsPresenter.attachView(this);
    }

    @Override
    protected void onScreenDetached() {
        navigationTabsPresenter.detachView(this);
    }

    @Override
    public void hideBottomBar() {
        getBinding().bottomNavigation.setVisibility(View.GONE);
    }

    @Override
    public void showBottomBar() {
        getBinding().bottomNavigation.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTabs() {
        // Rebuilds the whole bar from tabs. Hidden tabs are dropped and the rest become TabData
        // with the current tint, icon and title. ImmutableList.copyOf evaluates the lazy
        // FluentIterable, so the view receives a fixed snapshot.
        getBinding().bottomNavigation.setTabs(
                ImmutableList.copyOf(
                        FluentIterable.from(tabs)
                                .filter(this::isTabVisible)
                                .transform(this::createTabData)
                )
        );
    }

    @Override
    public Task<Void> fetchTabsTask() {
        // The tab fetch is the today presenter's card refresh task.
        return todayPresenter
                .refreshCards();
    }

    @Override
    public void refreshStatTab() {
        // Acts only on a stat fragment already in the FragmentManager, and the cast assumes that
        // tag holds a StatFragment. A fragment whose presenter is still null is skipped.
        Optional<Fragment> statFragment = findTabFragment(RemoteConfig.NavigationTabs.Tab.TAB_STAT);
        if (statFragment.isPresent()) {
            StatFragment fragment = (StatFragment) statFragment.get();
            if (fragment.presenter != null) {
                fragment.presenter.loadStats(fragment.selectedPeriod);
            }
        }
    }

    @Override
    public void refreshSkillTrackTab() {
        Optional<Fragment> skillTrackFragment = findTabFragment(RemoteConfig.NavigationTabs.Tab.TAB_SKILLS);
        // The instanceof check is needed because the skills tag can hold a CommunityFragment when
        // the state is VISIBLE_COMMUNITY.
        if (skillTrackFragment.isPresent() && skillTrackFragment.get() instanceof SkillTrackFragment) {
            SkillTrackFragment fragment = (SkillTrackFragment) skillTrackFragment.get();
            if (fragment.presenter != null) {
                fragment.presenter.loadSkillTrackContent();
            }
        }
    }

    @Override
    public void setSkillTrackState(MainContract.SkillTrackTab skillTrackState, int iconsTint) {
        // Both differences are computed before any field changes. A call that changes the tint and
        // the state therefore rebuilds once, and a call that changes neither rebuilds nothing.
        boolean tintChange = tabIconTint != iconsTint;
        boolean tabChange = this.skillTrackTab != skillTrackState;

        if (tintChange) {
            tabIconTint = iconsTint;
        }
        if (tabChange) {
            this.skillTrackTab = skillTrackState;
        }

        if (tintChange || tabChange) {
            updateTabs();
        }
    }

    @Override
    public boolean isTodaySelected() {
        return selectedTab == RemoteConfig.NavigationTabs.Tab.TAB_TODAY;
    }

    @Override
    public void selectTab(RemoteConfig.NavigationTabs.Tab tab) {
        getBinding().bottomNavigation.selectTab(tab, false);
    }

    @Override
    public TodayFragment getTodayFragment() {
        // getTabFragment creates a new, unattached fragment when none is tagged, so the result
        // need not be shown yet. The cast throws if the tag holds another type.
        return (TodayFragment) getTabFragment(RemoteConfig.NavigationTabs.Tab.TAB_TODAY);
    }

    @Override
    public EditorialFragment getEditorialFragment() {
        return (EditorialFragment) getTabFragment(RemoteConfig.NavigationTabs.Tab.TAB_EDITORIAL);
    }

    private boolean isTabVisible(RemoteConfig.NavigationTabs.Tab tab) {
        // Only the skills tab under HIDDEN is excluded. For example, HIDDEN with [TODAY, SKILLS,
        // STAT] leaves TODAY and STAT.
        return skillTrackTab != MainContract.SkillTrackTab.HIDDEN || tab != RemoteConfig.NavigationTabs.Tab.TAB_SKILLS;
    }

    private TabData createTabData(RemoteConfig.NavigationTabs.Tab tab) {
        // The title is resolved to a string at build time, so a later state change needs
        // updateTabs to relabel the tab.
        return new TabData(tab,
                getActivity().getString(getTabTitleFor(tab)),
                tabIconTint,
                getTabIconFor(tab));
    }

    @Override
    public void onTabSelected(RemoteConfig.NavigationTabs.Tab tab, boolean fromClick) {
        Ln.debug(getScreenName(), "Tab selected: %s, causedByClick: %s", tab, fromClick);

        // Recorded before the fragment swap, so isTodaySelected reflects this tab during the rest
        // of the method.
        selectedTab = tab;

        // The tab key is the fragment tag, so later lookups by key through findTabFragment and
        // getTabFragment find this fragment.
        String tabTag = selectedTab.key;
        Fragment fragment = getOrCreateFragment(tab, tabTag);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Runs queued transactions first, so this replace is applied after any earlier pending
        // one.
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.tab_entry, R.animator.tab_exit);
        transaction.replace(R.id.container, fragment, tabTag)
                .commit();
        getActivity().getFloatingViewsController().reset();

        // Elevation is reset to 0 on every selection.
        ViewCompat.setElevation(getBinding().appBarLayout, 0);

        // Each case sets the title and the top navigation's bottom-bar visibility. Only Today
        // forces the toolbar opaque.
        switch (tab) {
            case TAB_TODAY:
                screens.getTopNavigation().setToolbarOpaque();
                screens.getTopNavigation().setTitleRes(R.string.home);
                screens.getTopNavigation().showBottomBar();
                break;
            case TAB_STAT:
                screens.getTopNavigation().setTitleRes(R.string.tab_coaching);
                screens.getTopNavigation().showBottomBar();
                break;
            case TAB_SKILLS:
                // In community mode the title is blanked with a single space and the bar is
                // hidden. The other skills mode shows the empty-state title and the bar.
                if (skillTrackTab == MainContract.SkillTrackTab.VISIBLE_COMMUNITY) {
                    screens.getTopNavigation().setTitleText(" ");
                    screens.getTopNavigation().hideBottomBar();
                } else {
                    screens.getTopNavigation().setTitleRes(R.string.skill_track_empty_state_title);
                    screens.getTopNavigation().showBottomBar();
                }
                break;
            case TAB_TRAINING:
                screens.getTopNavigation().setTitleRes(R.string.mmf_tab);
                screens.getTopNavigation().showBottomBar();
                break;
            case TAB_EDITORIAL:
                screens.getTopNavigation().setTitleRes(R.string.title_tab_discover);
                screens.getTopNavigation().showBottomBar();
                break;
            default:
                // An unhandled tab throws. A new Tab constant needs a case here and in
                // getOrCreateFragment, getTabIconFor and getTabTitleFor.
                throw new IllegalStateException("Illegal tab. " + tab.key);
        }

        // Only user clicks are logged to analytics, with the tab key as the name.
        if (fromClick) {
            analytics.trackEventWithProperties("Bottom Navigation Tab Clicked", new Analytics.EventProperties("Name", tab.key));
        }

        // The presenter is notified last, after the fragment and the header are updated.
        navigationTabsPresenter.onTabSelected(tab);
    }

    private Fragment getTabFragment(RemoteConfig.NavigationTabs.Tab tab) {
        return getOrCreateFragment(tab, tab.key);
    }

    private Fragment getOrCreateFragment(RemoteConfig.NavigationTabs.Tab tab, String tabTag) {
        // A fragment already registered under the tag is returned as is, whatever the current
        // skill-track state. Only a missing one is created through the switch below.
        Optional<Fragment> existingFragment = findFragmentByTag(tabTag);
        if (existingFragment.isPresent()) {
            Ln.debug(getScreenName(), "Reusing existing fragment: %s", existingFragment.get().getClass().getSimpleName());
            return existingFragment.get();
        }

        Ln.debug(getScreenName(), "Creating a new fragment for tab %s", tab);

        switch (tab) {
            case TAB_TODAY:
                return TodayFragment.newInstance();
            case TAB_STAT:
                return StatFragment.newInstance();
            case TAB_SKILLS:
                if (skillTrackTab == MainContract.SkillTrackTab.VISIBLE_COMMUNITY) {
                    return CommunityFragment.Companion.newInstance();
                } else {
                    return SkillTrackFragment.newInstance();
                }
            case TAB_TRAINING:
                return FastTrainingFragment.newInstance(true, true, 13);
            case TAB_EDITORIAL:
                return EditorialFragment.newInstance();
            default:
                throw new IllegalStateException("Illegal tab. " + tab.key);
        }
    }

    private Optional<Fragment> findTabFragment(RemoteConfig.NavigationTabs.Tab tab) {
        return findFragmentByTag(tab.key);
    }

    private Optional<Fragment> findFragmentByTag(String tag) {
        // FragmentManager returns null when no fragment has the tag; the Optional lets callers
        // test isPresent instead.
        return Optional.ofNullable(getActivity().getSupportFragmentManager().findFragmentByTag(tag));
    }

    private int getTabIconFor(RemoteConfig.NavigationTabs.Tab tab) {
        switch (tab) {
            case TAB_TODAY:
                return R.drawable.ic_tab_home;
            case TAB_STAT:
                return R.drawable.ic_tab_coaching;
            case TAB_SKILLS:
                // The skills icon follows the skill-track state, matching the fragment and title
                // choices.
                if (skillTrackTab == MainContract.SkillTrackTab.VISIBLE_COMMUNITY) {
                    return R.drawable.ic_tab_community;
                } else {
                    return R.drawable.ic_tab_journey;
                }
            case TAB_TRAINING:
                return R.drawable.ic_tab_mmf;
            case TAB_EDITORIAL:
                return R.drawable.ic_tab_editorial;
            default:
                throw new IllegalStateException("Illegal tab. " + tab.key);
        }
    }

    private int getTabTitleFor(RemoteConfig.NavigationTabs.Tab tab) {
        switch (tab) {
            case TAB_TODAY:
                return R.string.tab_home;
            case TAB_STAT:
                return R.string.tab_coaching;
            case TAB_SKILLS:
                if (skillTrackTab == MainContract.SkillTrackTab.VISIBLE_COMMUNITY) {
                    return R.string.live_challenge_tab_community;
                } else {
                    return R.string.tab_journey;
                }
            case TAB_TRAINING:
                return R.string.mmf_tab;
            case TAB_EDITORIAL:
                return R.string.tab_editorial;
            default:
                throw new IllegalStateException("Illegal tab. " + tab.key);
        }
    }

    @Override
    public String getScreenName() {
        return "BottomBarScreenSwitcher";
    }

    @Override
    public void setBadgeState(RemoteConfig.NavigationTabs.Tab tab, boolean visible) {
        SimpleBottomNavigationView navView = getBinding().bottomNavigation;

        // -1 marks not found. The index refers to the view's current tab list, which can differ
        // from the configured list. For example, with [TODAY, SKILLS, STAT] and HIDDEN, STAT sits
        // at index 1.
        int tabIndex = -1;
        List<? extends TabData> tabs = navView.tabs;
        for (int i = 0; i < tabs.size(); i++) {
            TabData tabData = tabs.get(i);
            if (tabData.tab == tab) {
                tabIndex = i;
                break;
            }
        }

        // A tab filtered out of the bar has no view, so the request is logged and ignored.
        if (tabIndex < 0) {
            Ln.d("SimpleBottomNavigationView", "Cannot set badge state for tab %s, tab is not visible anymore", tab);
            return;
        }

        // Relies on tabViews being in the same order as the view's tabs list.
        navView.tabViews.get(tabIndex).setBadgeState(visible);

    }
}
