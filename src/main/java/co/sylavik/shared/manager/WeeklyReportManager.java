/*
 * sendReport decides whether a report is due and ranks the habits with rankHabits, using their
 * completion rates over the seven days before now. It stores a Report holding the comma-joined ids
 * of the best and worst habits. The generator renders that Report into reports/report_<id>.html,
 * and the Report is updated with the file's path before the notification is shown. The Report is
 * saved before rendering because its id names the file, and saved again once the path is set. Any
 * exception on the way is logged, and the method returns false.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.util.ImmutablePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Builds the weekly report: the habits done best (at least half the time) and worst over the last
 * seven days, rendered to an HTML file and announced by a notification.
 */
public class WeeklyReportManager {
    /**
     * Completion rate in percent. A rate equal to 50 counts as good.
     */
    static final int GOOD_RATE = 50;

    final WeeklyReportGenerator weeklyReportGenerator;
    public final UserStorage storage;
    final FileStorage fileStorage;
    final ReminderManager reminderManager;
    public final NotificationManager notificationManager;
    final ReportRepository reportRepository;
    final StatRepository statRepository;
    final UserHabitRepository userHabitRepository;
    final Feature feature;
    final EventCounterStorage eventCounterStorage;

    public WeeklyReportManager(WeeklyReportGenerator weeklyReportGenerator, UserStorage storage, FileStorage fileStorage,
                               ReminderManager reminderManager, NotificationManager notificationManager,
                               ReportRepository reportRepository, StatRepository statRepository,
                               UserHabitRepository userHabitRepository, Feature feature, EventCounterStorage eventCounterStorage) {
        this.weeklyReportGenerator = weeklyReportGenerator;
        this.storage = storage;
        this.fileStorage = fileStorage;
        this.reminderManager = reminderManager;
        this.notificationManager = notificationManager;
        this.reportRepository = reportRepository;
        this.statRepository = statRepository;
        this.userHabitRepository = userHabitRepository;
        this.feature = feature;
        this.eventCounterStorage = eventCounterStorage;
    }

    /**
     * Best first; habits below GOOD_RATE are never among the best, the worst is the lowest below it.
     */
    static ImmutablePair<List<Long>, List<Long>> rankHabits(List<ImmutablePair<UserHabit, Integer>> rates) {
        List<ImmutablePair<UserHabit, Integer>> sorted = new ArrayList<>(rates);
        // Sorts by rate, highest first. Collections.sort is stable, so habits with equal rates
        // keep their input order.
        Collections.sort(sorted, (a, b) -> b.right.compareTo(a.right));
        List<Long> best = new ArrayList<>();
        List<Long> worst = new ArrayList<>();
        for (ImmutablePair<UserHabit, Integer> rate : sorted) {
            // Takes at most two habits. For example, rates 80, 60, 55 and 30 give the best ids of
            // the 80 and 60 habits.
            if (rate.right >= GOOD_RATE && best.size() < 2) {
                best.add(rate.left.getId());
            }
        }
        // Only the single lowest habit can be the worst, and only if it is below 50. In the
        // example above, that is the 30 habit. An empty list gives two empty lists.
        if (!sorted.isEmpty() && sorted.get(sorted.size() - 1).right < GOOD_RATE) {
            worst.add(sorted.get(sorted.size() - 1).left.getId());
        }
        return new ImmutablePair<>(best, worst);
    }

    /**
     * Gives "3,7,9" for ids 3, 7 and 9, and an empty string for no ids.
     */
    static String join(List<Long> ids) {
        StringBuilder builder = new StringBuilder();
        for (Long id : ids) {
            builder.append(builder.length() > 0 ? "," : "").append(id);
        }
        return builder.toString();
    }

    /**
     * Makes and announces the report of the week ending now. Without force nothing is sent while the
     * user does not follow the reports, nor within a week of the last report (of the first run, before the first
     * report). Returns whether a report was sent.
     */
    public boolean sendReport(DateTime now, boolean force) {
        // With force, the latest report is not read, because the due check below is skipped
        // anyway.
        Report latest = force ? null : reportRepository.getLatest();
        DateTime since = latest != null ? latest.getCreatedAt() : storage.getFirstRunDate();
        // A week must have passed since the reference date. A report made 5 days ago blocks this
        // one; one made 8 days ago does not. A null since never blocks.
        if (!force && (!storage.isFollowingWeeklyReport() || since != null && since.isAfter(now.minusDays(7)))) {
            return false;
        }
        try {
            List<UserHabit> habits = userHabitRepository.getAll();
            ImmutablePair<List<Long>, List<Long>> ranked = rankHabits(statRepository.getHabitsCompletionRates(now.minusDays(7), now, habits));
            // Numbers the reports from 1 in the order they are stored.
            int reportNumber = reportRepository.count() + 1;
            Report report = new Report();
            report.set(Report.CREATED_AT_PROPERTY, now.getMillis());
            report.set(Report.UPDATED_AT_PROPERTY, now.getMillis());
            report.set(Report.REPORT_NUMBER_PROPERTY, reportNumber);
            report.set(Report.BEST_HABIT_IDS_PROPERTY, join(ranked.left));
            report.set(Report.WORST_HABIT_IDS_PROPERTY, join(ranked.right));
            // This first save gives the report the id that the file name uses.
            reportRepository.save(report);

            String html = weeklyReportGenerator.generateReport(report, reportNumber, storage);
            File file = fileStorage.getFile("reports", "report_" + report.getId() + ".html");
            // Creates the reports folder if it is not there yet.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(html.getBytes(StandardCharsets.UTF_8));
            }
            report.setReportFile(file.getAbsolutePath());
            // Second save, storing the path of the written HTML file.
            reportRepository.save(report);
            notificationManager.showReportNotification(report);
            return true;
        } catch (Exception e) {
            Ln.error("WeeklyReportManager", e, "failed to send the weekly report");
            return false;
        }
    }
}
