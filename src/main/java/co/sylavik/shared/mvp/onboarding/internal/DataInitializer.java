package co.sylavik.shared.mvp.onboarding.internal;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.LocalizedRawQuery;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;

/**
 * Prepares a new user's data during onboarding: the bundled content goes into an empty database,
 * the three daily rituals are created at the times the onboarding answers gave (the defaults
 * otherwise), and the onboarding journey becomes the current one.
 */
public class DataInitializer {
    static final int WEEKDAYS = 0x11111;
    static final int WEEKEND = 0x1100000;
    static final RitualType[] DAILY_RITUALS = {RitualType.MORNING, RitualType.AFTERNOON, RitualType.EVENING};
    private static final String TAG = "DataInitializer";

    private final UserStorage userStorage;
    private final OnboardingDefaultValuesProvider defaultValuesProvider;
    private final Feature feature;
    private final OnboardingProvider onboardingProvider;
    private final Repositories repositories;
    private final Database database;
    private final SkillManager skillManager;

    public DataInitializer(UserStorage userStorage, OnboardingDefaultValuesProvider defaultValuesProvider, Feature feature,
                           OnboardingProvider onboardingProvider, Repositories repositories, Database database, SkillManager skillManager) {
        this.userStorage = userStorage;
        this.defaultValuesProvider = defaultValuesProvider;
        this.feature = feature;
        this.onboardingProvider = onboardingProvider;
        this.repositories = repositories;
        this.database = database;
        this.skillManager = skillManager;
    }

    /** Runs the populate query when the database holds no content yet; true when it ran. */
    public boolean populateContent() {
        Optional<LocalizedRawQuery> query = onboardingProvider.getPopulateQuery();
        if (query.isEmpty()) {
            return false;
        }
        database.beginTransaction();
        try {
            for (String sql : query.get().getSql()) {
                if (!database.tryExecSql(sql)) {
                    Ln.w(TAG, "Populate statement failed: %s", sql);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /** Creates the daily rituals that don't exist yet, with their weekday and weekend alarms. */
    public void createRituals() {
        DateTime now = DateTimeProvider.now();
        for (RitualType type : DAILY_RITUALS) {
            if (repositories.getRitualRepository().getByType(type) != null) {
                continue;
            }
            Ritual ritual = new Ritual()
                    .setName(defaultValuesProvider.getRitualText(type))
                    .setType(type)
                    .setImage(defaultValuesProvider.getDefaultImage(type))
                    .setRingtone(defaultValuesProvider.getRingtone(false, type))
                    .setRingInSilentMode(Boolean.TRUE.equals(defaultValuesProvider.getSilentModeValue()))
                    .setFullScreenAlarm(isAnsweredType(type) && userStorage.isOnboardingFullScreen())
                    .setSayHabit(false)
                    .setCreatedAt(now)
                    .setUpdatedAt(now);
            repositories.getRitualRepository().save(ritual);
            int[] weekday = weekdayTime(type);
            boolean enabled = isAnsweredType(type);
            int[] weekend = enabled ? weekendTime(weekday) : offsetWeekendTime(weekday);
            if (weekday[0] == weekend[0] && weekday[1] == weekend[1]) {
                saveAlarm(ritual, weekday, WEEKDAYS | WEEKEND, enabled);
            } else {
                saveAlarm(ritual, weekday, WEEKDAYS, enabled);
                saveAlarm(ritual, weekend, WEEKEND, enabled);
            }
        }
    }

    private void saveAlarm(Ritual ritual, int[] time, int days, boolean enabled) {
        Reminder reminder = ReminderSpec.setRitual(new Reminder(), ritual).setType(ReminderType.ALARM).setEnabled(enabled);
        repositories.getReminderRepository().save(ReminderSpec.setRepeatingTime(reminder, time[0], time[1], days));
    }

    private boolean isAnsweredType(RitualType type) {
        return type.name().equals(userStorage.keyValueStorage.getString(OnboardingConfigStorageImpl.KEY_RITUAL_TYPE, RitualType.MORNING.name()));
    }

    /** The answered time for the ritual type the hour question was about, else the type's default. */
    int[] weekdayTime(RitualType type) {
        if (isAnsweredType(type) && userStorage.getOnboardingHour() >= 0) {
            return new int[]{userStorage.getOnboardingHour(), Math.max(0, userStorage.getOnboardingMinute())};
        }
        return new int[]{defaultValuesProvider.getDefaultHour(type), defaultValuesProvider.getDefaultMinute(type)};
    }

    /**
     * The weekend question's answer when given; else the weekday time moved by the weekend offset
     * in hours (a negative offset means none), kept within the same day.
     */
    int[] weekendTime(int[] weekday) {
        if (userStorage.getOnboardingHourWeekend() >= 0) {
            return new int[]{userStorage.getOnboardingHourWeekend(), Math.max(0, userStorage.getOnboardingMinuteWeekend())};
        }
        return offsetWeekendTime(weekday);
    }

    private int[] offsetWeekendTime(int[] weekday) {
        int offset = userStorage.keyValueStorage.getInt(OnboardingConfigStorageImpl.KEY_WEEKEND_OFFSET, -1);
        if (offset <= 0) {
            return weekday;
        }
        return new int[]{Math.min(23, weekday[0] + offset), weekday[1]};
    }

    /** Makes the journey current, when it is there and no journey is current yet. */
    public void startJourney(String journeyId) {
        if (Strings.isNullOrEmpty(journeyId) || skillManager.hasCurrentSkillTrack()) {
            return;
        }
        SkillTrack track = repositories.getSkillTrackRepository().getSkillTrack(journeyId);
        if (track != null) {
            skillManager.selectSkillTrack(track, false);
        }
    }
}
