/*
 * Declares the advanced settings screen: syncing data with a success or failure reply, loading and
 * saving the day end as an int, and resetting the skill track, which the view then shows.
 */
package co.sylavik.shared.mvp.setting;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;

public interface AdvancedSettingsContract {

    interface View extends BaseView {
        void showSyncFailed();

        void showSyncSuccess();

        void showDayEnd(int dayEndInMinutes);

        void showSkillTrackReset(SkillTrack skillTrack);
    }

    interface Presenter extends BasePresenter<View> {
        void syncData();

        void loadDayEnd();

        void saveDayEnd(int value);

        void resetSkillTrack();
    }
}
