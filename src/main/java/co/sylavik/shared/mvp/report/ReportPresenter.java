/*
 * Loads a report's HTML from the file path stored on it, marks the report read, and shows the page
 * together with the user's follow setting. completeReport marks the report dismissed, and
 * toggleFollow flips the weekly-report setting in user storage.
 */
package co.sylavik.shared.mvp.report;

import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Shows a weekly report page, marks it read, and lets the user stop or resume following reports.
 */
public class ReportPresenter implements ReportContract.Presenter {
    final ReportRepository reportRepository;
    final UserStorage userStorage;
    final ViewHolder<ReportContract.View> viewHolder = new ViewHolder<>();

    public ReportPresenter(ReportRepository reportRepository, UserStorage userStorage) {
        this.reportRepository = reportRepository;
        this.userStorage = userStorage;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((ReportContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadReport(long reportId) {
        return Task.callInBackground(() -> {
            Report report = reportRepository.getById(reportId);
            // The file is read as UTF-8 before the read flag is set, so if reading fails the task
            // fails and the report stays unread.
            String html = new String(Files.readAllBytes(new File(report.get(Report.REPORT_FILE_PROPERTY)).toPath()), StandardCharsets.UTF_8);
            report.set(Report.IS_READ_PROPERTY, true);
            reportRepository.save(report);
            return html;
        }).onSuccess(task -> {
            // The follow state is shown together with the report, after the HTML.
            if (viewHolder.isAttached()) {
                viewHolder.getView().showReport(task.getResult());
                viewHolder.getView().showFollowing(userStorage.isFollowingWeeklyReport());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> completeReport(long reportId) {
        return Task.callInBackground(() -> {
            Report report = reportRepository.getById(reportId);
            // The dismissal is stored before the view is told, and the view is told only if saving
            // succeeded.
            report.setDismissed(true);
            reportRepository.save(report);
            return null;
        }).onSuccess(task -> {
            if (viewHolder.isAttached()) {
                viewHolder.getView().dismissReport();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void toggleFollow() {
        // Runs on the calling thread: the stored value is inverted and written back, and the view
        // shows the new value.
        boolean following = !userStorage.isFollowingWeeklyReport();
        userStorage.setFollowingWeeklyReport(following);
        if (viewHolder.isAttached()) {
            viewHolder.getView().showFollowing(following);
        }
    }
}
