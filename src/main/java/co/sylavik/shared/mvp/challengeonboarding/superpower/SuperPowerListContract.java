/*
 * Contract between the super power list and its presenter: the list, the super powers already
 * done, a loading flag, and a continue step gated by a required minimum.
 */
package co.sylavik.shared.mvp.challengeonboarding.superpower;

import co.sylavik.shared.data.superpower.SuperPower;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import java.util.List;

public interface SuperPowerListContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadSuperPowers(String challengeUid);

        void onSuperPowerOpened(String superPowerId);

        Task<Void> onSuperPowerCompleted(String superPowerId);

        void onContinueClicked();
    }

    interface View extends BaseView {
        /**
         * The deep link comes from the super power config provider and may be absent.
         */
        void setItems(List<SuperPower> superPowers, Optional<String> feedbackLinkDeeplink);

        void setSelectedSuperPowers(List<SuperPower> superPowers);

        void setProgress(int progress);

        void setLoading(boolean isLoading);

        void onContinue();
    }
}
