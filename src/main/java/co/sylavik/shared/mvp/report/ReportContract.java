/*
 * Declares what the weekly report screen and its presenter call on each other.
 */
package co.sylavik.shared.mvp.report;

import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

/**
 * Contract between the weekly report screen and its presenter.
 */
public interface ReportContract {
    interface View extends BaseView {
        void showReport(String reportHtml);

        /**
         * Carries the current follow setting after a load or a toggle.
         */
        void showFollowing(Boolean isFollowing);

        void dismissReport();
    }

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadReport(long reportId);

        Task<Void> completeReport(long reportId);

        void toggleFollow();
    }
}
