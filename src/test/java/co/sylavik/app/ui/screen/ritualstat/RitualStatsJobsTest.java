package co.sylavik.app.ui.screen.ritualstat;

import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.sized;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import co.sylavik.app.ui.screen.RitualJobsSeed;
import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.ui.screen.report.ReportActivity;
import co.sylavik.app.ui.screen.ritualcalendar.RitualCalendarActivity;
import co.sylavik.app.ui.screen.ritualtimeline.RitualTimelineActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.time.DateTimeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ritual statistics and the weekly report on the morning ritual with two habits. */
@RunWith(RobolectricTestRunner.class)
public class RitualStatsJobsTest extends RitualJobsSeed {

    /** The ritual's stats open under its name and list a habit done yesterday with its rate and a sized icon;
     * its calendar lists its habits with their icons, the timeline lists the rituals. */
    @Test
    public void statsCalendarAndTimelineShowTheRitual() throws Exception {
        UserActionManager actions = RitualTestKit.provided("userActionManager");
        actions.processHabitAction(kit.userHabits.get(1), kit.morning, ActionType.HABIT_COMPLETE, DateTimeProvider.now().minusDays(1), null);
        Activity stat = start(RitualStatActivity.class, RitualStatActivity.createIntent(app, kit.morning.getId(), StatPeriod.WEEK));
        idleUntil(() -> shows(stat, "Morning Ritual") && shows(stat, "Drink Tea"), 100);
        assertTrue(shows(stat, "Morning Ritual"));
        assertTrue(shows(stat, "100%"));
        assertTrue(sized(stat.findViewById(R.id.habitIconImageView)));
        Activity calendar = start(RitualCalendarActivity.class, RitualCalendarActivity.newIntent(app, kit.morning.getId()));
        idleUntil(() -> shows(calendar, "Drink Tea"), 100);
        assertTrue(shows(calendar, "Drink Tea"));
        assertTrue(sized(calendar.findViewById(R.id.habitIconImageView)));
        Activity timeline = start(RitualTimelineActivity.class, RitualTimelineActivity.newIntent(app));
        idleUntil(() -> shows(timeline, "Morning Ritual"), 100);
        assertTrue(shows(timeline, "Morning Ritual"));
    }

    /** The weekly report is made a week after the first run, saved and shown. */
    @Test
    public void theWeeklyReportIsMadeAndShown() throws Exception {
        WeeklyReportManager manager = RitualTestKit.provided("weeklyReportManager");
        ReportRepository reports = RitualTestKit.provided("reportRepository");
        // The daily checks make none on the first day, then one a week after the first run, then a week after the last.
        manager.sendReport(DateTimeProvider.now(), false);
        assertEquals(0, reports.count());
        assertTrue(manager.sendReport(DateTimeProvider.now().plusDays(7), false));
        assertFalse(manager.sendReport(DateTimeProvider.now().plusDays(13), false));
        Activity activity = start(ReportActivity.class, ReportActivity.newIntent(app, reports.getById(reports.count()).getId()));
        WebView webView = activity.findViewById(R.id.webViewReading);
        idleUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null, 100);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<"));
    }
}
