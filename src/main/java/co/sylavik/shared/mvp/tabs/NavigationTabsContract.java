/*
 * Splits the bottom tab bar between a view and its presenter. The presenter is given the list of
 * tabs to manage and is told each time one is selected. The view hides or shows the bar, rebuilds
 * or refreshes single tabs, selects a tab, sets the skill track tab's state and tint, and turns a
 * badge on or off for each tab.
 */
package co.sylavik.shared.mvp.tabs;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;
import co.sylavik.shared.mvp.main.toolbar.MainContract;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * The bottom tabs: which show, which is selected, and their badges.
 */
public interface NavigationTabsContract {

    interface View extends BaseView {
        void hideBottomBar();

        void showBottomBar();

        void updateTabs();

        Task<Void> fetchTabsTask();

        void refreshStatTab();

        void refreshSkillTrackTab();

        void setSkillTrackState(MainContract.SkillTrackTab skillTrackState, int iconsTint);

        boolean isTodaySelected();

        void selectTab(RemoteConfig.NavigationTabs.Tab tab);

        void setBadgeState(RemoteConfig.NavigationTabs.Tab tab, boolean visible);
    }

    abstract class Presenter extends SimplePresenter<View> {
        public abstract void setTabs(List<RemoteConfig.NavigationTabs.Tab> tabs);

        public abstract void onTabSelected(RemoteConfig.NavigationTabs.Tab tab);
    }
}
