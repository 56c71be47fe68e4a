/*
 * Base for the part of the home screen that holds the tabs. Subclasses do the actual tab selection
 * and fragment work through the abstract methods, and the concrete methods here combine them into
 * refreshes, a full reset, and showing or hiding the bar. Tab fragments are looked up in the
 * activity's support fragment manager, with each tab's key as the fragment tag. Every concrete
 * method goes through getActivity() or screens, so attach must have run first.
 */
package co.sylavik.app.ui.screen.main.screen;

import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import co.sylavik.app.ui.screen.editorial.EditorialFragment;
import co.sylavik.app.ui.screen.main.TodayFragment;
import co.sylavik.app.ui.views.showtipsview.TipView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.mvp.main.toolbar.MainContract;
import co.sylavik.shared.task.Task;

/**
 * Shows one tab of the home screen at a time and refreshes the tabs on demand.
 */
public abstract class ScreenSwitcher<B extends ViewDataBinding> extends ScreenPart<B> {

    public abstract void selectTab(RemoteConfig.NavigationTabs.Tab tab);

    public abstract boolean isTodaySelected();

    public abstract TodayFragment getTodayFragment();

    public abstract EditorialFragment getEditorialFragment();

    public abstract void updateTabs();

    /**
     * Returns the fetch as a task; refreshAll starts it and does not wait on the result.
     */
    public abstract Task<Void> fetchTabsTask();

    public abstract void refreshStatTab();

    public abstract void refreshSkillTrackTab();

    /**
     * iconsTint is the color that applyColor passes straight through.
     */
    public abstract void setSkillTrackState(MainContract.SkillTrackTab skillTrackState, int iconsTint);

    public void showTab(RemoteConfig.NavigationTabs.Tab tab) {
        selectTab(tab);
    }

    /**
     * Reloads the Today cards, only when the Today fragment is on screen.
     */
    public void refreshToday() {
        // The tab key is the fragment tag, so this finds the Today fragment only if it was added
        // under TAB_TODAY.key.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(RemoteConfig.NavigationTabs.Tab.TAB_TODAY.key);
        // instanceof is false for null, so a missing fragment is skipped. isAdded keeps refresh
        // from running on a fragment that is no longer attached.
        if (fragment instanceof TodayFragment && fragment.isAdded()) {
            ((TodayFragment) fragment).refresh();
        }
    }

    public void refreshRituals() {
        refreshToday();
        refreshStatTab();
    }

    public void refreshAll() {
        // The returned task is ignored, so the stat and skill track refreshes start without
        // waiting for the fetch.
        fetchTabsTask();
        refreshStatTab();
        refreshSkillTrackTab();
    }

    /**
     * Drops every tab fragment so that each tab is built anew the next time it shows.
     */
    public void resetScreens() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Walks every Tab value, not only the configured ones, so stray fragments of tabs outside
        // the current config are removed too.
        for (RemoteConfig.NavigationTabs.Tab tab : RemoteConfig.NavigationTabs.Tab.values()) {
            Fragment fragment = fragmentManager.findFragmentByTag(tab.key);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Runs synchronously, so updateTabs below no longer finds the old fragments. It is also
        // allowed after the activity state has been saved.
        transaction.commitNowAllowingStateLoss();
        updateTabs();
    }

    public void show() { screens.getTopNavigation().showBottomBar(); }

    public void hide() { screens.getTopNavigation().hideBottomBar(); }

    /** Lets the tabs take taps again; disable() makes them ignore taps (the onboarding steps guide the user meanwhile). */
    public void enable() { screens.getRootView().findViewById(R.id.touchArea).setEnabled(true); }

    /**
     * touchArea is the view that takes the taps. Disabling it makes the tabs ignore input.
     */
    public void disable() { screens.getRootView().findViewById(R.id.touchArea).setEnabled(false); }

    public void enterOnboardingMode() { disable(); }

    public void exitOnboardingMode() { enable(); }

    public void clearTips() { TipView.dismissExisting(getActivity()); }

    public void applyColor(MainContract.SkillTrackTab tab, int color) {
        setSkillTrackState(tab, color);
    }

    /**
     * Floating views are allowed only while Today is the selected tab.
     */
    public boolean canShowFloatingViews() {
        return isTodaySelected();
    }
}
