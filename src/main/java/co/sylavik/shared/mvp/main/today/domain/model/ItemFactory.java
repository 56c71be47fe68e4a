/*
 * Turns stored data into the items the Today list shows. Skill levels, cards and rituals go
 * through instance methods that query repositories, the reminder manager, the user action manager,
 * feature flags and a JSON mapper. Weekly reports and flat card configs need no lookups and use
 * static methods. createSkillLevelItem and createCardItem pick the item class with a switch on the
 * source's type and return null for types no case lists. createRitualItem gathers progress,
 * habits, completed days and the next alarm, then chooses the card state.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.CardSpec;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.ruleengine.data.FlatCardConfig;
import co.sylavik.shared.ruleengine.data.LifecycleCardConfig;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.JSONStructureException;
import co.sylavik.shared.util.JSONValidationException;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.Strings;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ItemFactory {

    private final  Repositories               repositories;
    private final  UserActionManager          userActionManager;
    /**
     * Hour at which the app day starts. It is added to midnight to build the reference time for
     * the next alarm, and alarms before it are treated as belonging to the previous app day.
     */
    private final  StorableInteger            hourPreference;
    private final  ReminderManager            reminderManager;
    private final  JSONMapper                 jsonMapper;
    private final  Feature                    feature;

    public ItemFactory(Repositories repositories,
                         UserActionManager userActionManager,
                         StorableInteger hourPreference,
                         ReminderManager reminderManager,
               JSONMapper jsonMapper,
                       Feature feature) {
        this.repositories = repositories;
        this.userActionManager = userActionManager;
        this.hourPreference = hourPreference;
        this.reminderManager = reminderManager;
        this.jsonMapper = jsonMapper;
        this.feature = feature;
    }

    /**
     * Static because it needs no repository; the item only wraps the report.
     */
    public static WeeklyReportItem createWeeklyReportItem(Report report) {
        return new WeeklyReportItem(report);
    }

    /**
     * Reminder levels pull their reminder from the reminders repository. Goal levels pull action
     * types and a start date from the goal habit stats repository. The three content types share
     * ContentItem, and any other type yields null, so callers must handle a null result.
     */
    final public SkillLevelItem createSkillLevelItem(SkillLevel skillLevel) {
        SkillLevelItem skillLevelItem = null;
        switch (skillLevel.getType()) {
            case ONE_TIME_REMINDER:
                skillLevelItem = new ReminderItem(skillLevel, repositories.reminders().getForSkillLevel(skillLevel));
                break;
            case MOTIVATOR:
                skillLevelItem = new MotivatorItem(skillLevel);
                break;
            case CONTENT:
            case CONTENT_AUDIO:
            case CONTENT_VIDEO:
                skillLevelItem = new ContentItem(skillLevel);
                break;
            case GOAL:
                // Both lookups are keyed by the same goal taken from SkillLevelSpec.
                List<SimpleActionType> actions = repositories.getSkillGoalHabitStatRepository().getActionTypes(SkillLevelSpec.getSkillGoal(skillLevel));
                DateTime time = repositories.getSkillGoalHabitStatRepository().getStartDate(SkillLevelSpec.getSkillGoal(skillLevel));
                skillLevelItem = new GoalItem(skillLevel, actions, time);
                break;
        }
        return skillLevelItem;
    }

    public final RitualItem createRitualItem(DateTime now, Ritual ritual) {
        // Progress history is a list of (date, value) pairs for the ritual, computed against now.
        List<ImmutablePair<LocalDate, Float>> progressHistory = repositories.stats()
                                                                            .getRitualProgressHistory(ritual,
                                                                                now);
        List<UserHabit> habits = repositories.userHabits().getByRitualId(ritual.getId());
        repositories.rituals();
        // Completed days come from the reminders repository through RitualRepository's static
        // helper.
        int completedDays = RitualRepository.getCompletedDays(repositories.reminders(), ritual);
        // The reference time passed in is the start of now's day plus hourPreference hours. With
        // hourPreference 4 and now at 15:00, the manager receives 04:00 of that day.
        DateTime nextAlarmTime = reminderManager.getNextAlarmTime(ritual, now.withTimeAtStartOfDay().plusHours(hourPreference.get()));
        // Both flags are false when there is no next alarm. todayRitual compares days through
        // AppDateTime, while nextDay and startedToday use DateUtils.
        boolean todayRitual = nextAlarmTime != null && AppDateTime.isSameDay(nextAlarmTime, now);
        boolean nextDay = nextAlarmTime != null && DateUtils.isSameDay(nextAlarmTime, now.plusDays(1));
        boolean startedToday = DateUtils.isSameDay(ritual.getLastStart(), now);
        boolean alarmFeatureEnabled = feature.isEnabled("alarm_feature");

        // habitName is the name of the first habit the user action manager keeps, or null when
        // none remain. The item still receives the full, unfiltered habit list.
        List<UserHabit> activeHabits = userActionManager.filterHabits(habits);

        String habitName = activeHabits.size() != 0
                ? UserHabitSpec.getHabit(activeHabits.get(0)).getName()
                : null;

        // The card stays SIMPLE unless the next alarm falls on today and the ritual has not
        // already been started on now's day.
        RitualItem.RitualCardState state = RitualItem.RitualCardState.SIMPLE;
        if (todayRitual &&
                !DateUtils.isSameDay(
                                 now, ritual.getLastStart())) {
            boolean pastMissedHour = false;
            if (nextAlarmTime != null) {
                // alarms before the configured day start hour belong to the previous app day
                if (hourPreference.get() != 0 &&
                        nextAlarmTime.getHourOfDay() >= 0 &&
                        nextAlarmTime.getHourOfDay() < hourPreference.get()) {
                    // Both values move into a window past midnight. The alarm always gets 24 h
                    // added, and the current time gets 24 h only when the alarm is not on today's
                    // date. Example: an alarm at 01:00 on another date with the clock at 04:00
                    // gives 25 h against 28 h; 25 h + 2 h < 28 h, so the hour counts as missed. At
                    // 02:30 (26.5 h) it does not. The sums stay below about 1.73e8 ms, well inside
                    // int range.
                    int alarmInTwoHourWindowMs = nextAlarmTime.getMillisOfDay() + 24 * 3600 * 1000;
                    int timeInTwoHourWindowMs = DateTimeProvider.now().getMillisOfDay();
                    if (!DateUtils.isToday(nextAlarmTime)) {
                        timeInTwoHourWindowMs += 24 * 3600 * 1000;
                    }

                    // Together these require the current time to be more than two hours past the
                    // alarm within the shifted window.
                    if (alarmInTwoHourWindowMs < timeInTwoHourWindowMs && alarmInTwoHourWindowMs + 2 * 3600 * 1000 < timeInTwoHourWindowMs) {
                        pastMissedHour = true;
                    }
                } else if (nextAlarmTime.isBefore(DateTimeProvider.now()) && nextAlarmTime.plus(2 * 3600 * 1000).isBefore(
                        DateTimeProvider.now())) {
                    pastMissedHour = true;
                }
            }

            // FULL needs the alarm on now's day by DateUtils and no missed hour; otherwise SIMPLE
            // is assigned again.
            if (DateUtils.isSameDay(
                    now, nextAlarmTime) && !pastMissedHour) {
                state = RitualItem.RitualCardState.FULL;
            } else {
                state = RitualItem.RitualCardState.SIMPLE;
            }
        }
        // habits is the full list here, not the filtered activeHabits used only for the name.
        RitualItem item = new RitualItem(ritual, habits, progressHistory, completedDays, startedToday, state, todayRitual, nextDay, nextAlarmTime, alarmFeatureEnabled, habitName);
        // Only an enabled alarm gives a next alarm time; the card's launch button shows for it.
        item.alarmScheduled = nextAlarmTime != null;
        return item;
    }

    /**
     * Maps a stored card to its item class by its CardSpec type, and the assertion requires a
     * background thread. Returns null when the type is null, when the type has no case, or when
     * lifecycle data fails to parse.
     */
    public final CardItem createCardItem(Card card) {
        RuntimeAssert.assertInBackground("createCardItem() should be called in background");
        CardType cardType = CardSpec.getType(card);
        if (cardType == null) {
            return null;
        }

        CardItem cardItem = null;
        switch (cardType) {

            case ONBOARDING_MMF:
                cardItem = new OnboardingMmfItem(card);
                break;
            case RATE:
                cardItem = new RateItem(card);
                break;
            case ALARM_SAVING_MODE:
                cardItem = new AlarmSavingModeItem(card);
                break;
            case FABULOUS_VOICE:
                cardItem = new FabulousVoiceItem(card);
                break;
            case SWIPE:
                cardItem = new SwipeItem(card);
                break;
            case ENABLE_ALARMS:
                cardItem = new EnableAlarmsItem(card);
                break;
            case HABIT_HEAD:
                cardItem = new HabitHeadItem(card);
                break;
            case ALARM_HEAD:
                cardItem = new AlarmHeadItem(card);
                break;
            case INTERNET_REQUIRED:
                cardItem = new InternetRequiredItem(card);
                break;
            case SPHERE_LETTER:
                cardItem = new SphereLetterItem(card);
                break;
            case SPHERE_REMINDER:
                cardItem = new SphereReminderItem(card);
                break;
            case SPHERE_SUBSCRIBERS:
                cardItem = new SphereSubscribersItem(card);
                break;
            case NEW_SKILLTRACK:
                // The card's data string is used as the id of the skill track to look up.
                cardItem = new NewSkillTrackItem(card, repositories.skillTracks().getById(card.getData()));
                break;
            case SPHERE_BULLETIN:
            case LETTER_FROM_FOUNDERS:
            case BIG_CARD:
            case ONE_DAY_LEFT:
                // The lifecycle card types share one item class. Null or empty data gives an item
                // with no config; otherwise the data is read as JSON into a LifecycleCardConfig.
                if (Strings.isNullOrEmpty(card.getData())) {
                    cardItem = new LifecycleCardItem(card, null);
                } else {
                    try {
                        LifecycleCardConfig lifecycleCardConfig = jsonMapper.readValue(card.getData(), LifecycleCardConfig.class);
                        cardItem = new LifecycleCardItem(card, lifecycleCardConfig);
                    } catch (JSONStructureException | JSONValidationException e) {
                        Ln.e("ItemFactory", e, "Failed to read cardData");
                        // On a structure or validation failure the error is logged and cardItem
                        // stays null, so this card yields null.
                        break;
                    }
                }
                break;
        }
        return cardItem;
    }

    /**
     * Static for the same reason as createWeeklyReportItem: it only wraps the config.
     */
    public static FlatCardItem createFlatCardItem(FlatCardConfig flatCardConfig) {
        return new FlatCardItem(flatCardConfig);
    }
}
