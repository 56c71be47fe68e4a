/*
 * Drives LiveChallengeManagerImpl and BaseLiveChallengeNotificationScheduler with a clock set by
 * hand. setUp builds a challenges config holding one live challenge that starts at START and lasts
 * 48 hours, and serves it through an inline provider. The manager gets a clock that returns the
 * mutable field now. Each test moves now before each call, then checks the challenge status, the
 * participant count or the times handed to scheduleNotification. The current-challenge id lives in
 * an in-memory key-value store, so setting it changes what the manager reports.
 */
package co.sylavik.shared.manager.challenge;

import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.kvstorage.InMemoryKeyValueStorage;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.ruleengine.data.PushNotificationConfig;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.compat.Optional;

import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live challenge dates: status around the start and end, participants, reminder times. */
public class LiveChallengeRulesTest {
    private static final String ID = "challenge_sleep";
    /**
     * Starts at 09:00, so the 48-hour window closes two days later at 09:00.
     */
    private static final DateTime START = new DateTime(2026, 3, 10, 9, 0);

    /**
     * Every clock built here reads this on each call, so assigning it between calls moves time for
     * the manager and the scheduler alike.
     */
    private DateTime now;
    private KeyValueStorage storage;
    private StorableString currentChallenge;
    private LiveChallengeManagerImpl manager;

    @Before
    public void setUp() {
        storage = new InMemoryKeyValueStorage("test");
        // The empty default means no challenge has been joined until a test sets the id.
        currentChallenge = new StorableString(storage, "currentChallenge", "");
        ChallengesConfig.Info info = new ChallengesConfig.Info();
        // START's toString, which for a Joda DateTime is ISO-8601 text, is written into the JSON
        // as the start date next to a 48-hour duration.
        info.liveConfig = new Gson().fromJson("{\"startDate\":\"" + START + "\",\"durationInHours\":48}", LiveChallengeConfig.class);
        Map<String, ChallengesConfig.Info> infos = new HashMap<>();
        infos.put(ID, info);
        ChallengesConfig config = ChallengesConfig.newInstance(Collections.emptyList(), infos);
        ChallengesConfigProvider provider = new ChallengesConfigProvider() {
            @Override
            public String getConfigJson() {
                // No raw JSON is offered; the ready-built config is returned below.
                return "";
            }

            @Override
            public Optional<ChallengesConfig> getChallengesConfig() {
                return Optional.of(config);
            }
        };
        DateTimeProvider.DateTimeFactory clock = new DateTimeProvider.DateTimeFactory() {
            @Override
            public DateTime create() {
                return now;
            }
        };
        // The key-value store passed here is the same one that backs currentChallenge.
        manager = new LiveChallengeManagerImpl(currentChallenge, provider, clock, storage, null, null);
    }

    @Test
    public void statusFollowsStartAndEndDates() {
        // One minute before the start, the challenge is still upcoming.
        now = START.minusMinutes(1);
        assertEquals(LiveChallengeStatus.UPCOMING, manager.getLiveChallengeStatus(ID));
        now = START.plusHours(1);
        assertEquals(LiveChallengeStatus.OPEN, manager.getLiveChallengeStatus(ID));
        // 48 hours and one minute after the start is past the end, so the challenge is closed.
        now = START.plusHours(48).plusMinutes(1);
        assertEquals(LiveChallengeStatus.CLOSED, manager.getLiveChallengeStatus(ID));
    }

    @Test
    public void theCurrentChallengeIsJoinedOnceStartedAndEvenAfterItsEnd() {
        // Marks this challenge as the current one. Before the start it still reads UPCOMING, and
        // five days on, well after the 48-hour end, it reads JOINED instead of CLOSED.
        currentChallenge.set(ID);
        now = START.minusDays(1);
        assertEquals(LiveChallengeStatus.UPCOMING, manager.getLiveChallengeStatus(ID));
        now = START.plusDays(5);
        assertEquals(LiveChallengeStatus.JOINED, manager.getLiveChallengeStatus(ID));
    }

    @Test
    public void participantsAreCountedOnlyWhileOpenAndGrowWithTime() {
        // Before the start, nobody is counted.
        now = START.minusHours(1);
        assertEquals(0, manager.getParticipantCount(ID));
        now = START.plusHours(2);
        int early = manager.getParticipantCount(ID);
        now = START.plusHours(40);
        int late = manager.getParticipantCount(ID);
        // Only the direction is asserted: some participants two hours in, and more at 40 hours.
        assertTrue(early > 0);
        assertTrue(late > early);
        // One hour past the 48-hour end, the count drops back to 0.
        now = START.plusHours(49);
        assertEquals(0, manager.getParticipantCount(ID));
    }

    @Test
    public void remindersAreScheduledTheEveningBeforeAndThriceOnDayOneButNeverInThePast() {
        // Collects each time passed to scheduleNotification, in call order.
        List<DateTime> scheduled = new ArrayList<>();
        BaseLiveChallengeNotificationScheduler scheduler = new BaseLiveChallengeNotificationScheduler(new DateTimeProvider.DateTimeFactory() {
            @Override
            public DateTime create() {
                return now;
            }
        }) {
            @Override
            protected PushNotificationConfig buildNotification1(SkillTrack skillTrack, String id) {
                // The built notifications are null, since only the times are checked.
                return null;
            }

            @Override
            protected PushNotificationConfig buildNotification2(SkillTrack skillTrack, String id) {
                return null;
            }

            @Override
            protected PushNotificationConfig buildNotification3(SkillTrack skillTrack, String id) {
                return null;
            }

            @Override
            protected PushNotificationConfig buildNotification4(SkillTrack skillTrack, String id) {
                return null;
            }

            @Override
            protected void scheduleNotification(PushNotificationConfig config, DateTime date) {
                scheduled.add(date);
            }

            @Override
            public void cancelNotification(String notificationId) {
            }
        };
        SkillTrack track = new SkillTrack().setId(ID);
        LiveChallengeConfig config = manager.getLiveChallengeConfig(ID);

        // Three days ahead, every reminder is still in the future, so all four are scheduled. They
        // start with 20:00 the evening before and 07:30 on day one, and the fourth is 20:00 on day
        // one; the third is not asserted.
        now = START.minusDays(3);
        scheduler.scheduleNotifications(track, config);
        assertEquals(4, scheduled.size());
        assertEquals(START.minusDays(1).withTime(20, 0, 0, 0), scheduled.get(0));
        assertEquals(START.withTime(7, 30, 0, 0), scheduled.get(1));
        assertEquals(START.withTime(20, 0, 0, 0), scheduled.get(3));

        scheduled.clear();
        // At noon on day one, the evening-before and 07:30 reminders have passed and are dropped.
        // That leaves two, the first at 13:00.
        now = START.withTime(12, 0, 0, 0);
        scheduler.scheduleNotifications(track, config);
        assertEquals(2, scheduled.size());
        assertEquals(START.withTime(13, 0, 0, 0), scheduled.get(0));
    }
}
