/*
 * Turns domain actions such as habits, rituals, trainings, journeys, skill goals, cards and
 * referrer installs into named events with key/value properties, and fans each one out to every
 * registered Tree. Each track helper builds an EventProperties map and funnels into
 * trackEventWithProperties. That method hands the map to a private dispatcher, which passes a loop
 * over the trees list to Task.call together with a single-thread executor. Several helpers also
 * record the latest habit, ritual, training, journey, skill level or goal in the static
 * userStorage. They do this only once setUserStorage has supplied a non-null store.
 */
package co.sylavik.shared.analytics;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.SkillTrackSpec;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.referrer.ReferrerData;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public class Analytics {

	/**
	 * Registered trees, kept in registration order. A copy-on-write list means each dispatch loop
	 * iterates over a snapshot, so an addTree during a dispatch neither throws nor reaches that
	 * dispatch.
	 */
	private static final List<Tree> trees = new CopyOnWriteArrayList<>();

	/**
	 * Internal fan-out tree that the public entry points call. It never sits in trees itself,
	 * which addTree enforces.
	 */
	private static final Tree dispatcher = new Tree() {
 		@Override public final void trackEventWithProperties(final String event, final EventProperties eventProperties) {
            // The loop is wrapped in a callable and passed with the shared executor to Task.call,
            // instead of running inline in this method.
            Task.call(()-> {
                for (Tree tree : trees) {
                    // Each tree gets its own try, so one failing tree is logged and the remaining
                    // trees still receive the event.
                    try {
                        tree.trackEventWithProperties(event, eventProperties);
                    } catch (Exception dispatchError) {
                        Ln.e("Analytics", dispatchError, "Failed to dispatch track event to "+ tree);
                    }
                }
                return null;
            }, executor);
		}
        @Override
        public final void identify(){
            // Same per-tree fan-out and logging as event dispatch, applied to identify.
            Task.call(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Tree tree : trees) {
                        try {
                            tree.identify();
                        } catch (Exception dispatchError) {
                            Ln.e("Analytics", dispatchError, "Failed to dispatch identify to " + tree);
                        }
                    }
                    return null;
                }
            }, executor);
        }

      };

      /**
       * Declared after dispatcher yet usable there, because dispatcher only reads this field when
       * a call is made, after class initialization. A single thread runs submitted work one task
       * at a time, in submission order.
       */
      private static final Executor executor = Executors.newSingleThreadExecutor();


	/** Add a new {@link Tree} to the collection. */
	public static void addTree(Tree tree) {
		// Rejecting null here means the dispatch loops never meet a null tree.
		if (tree == null) {
			throw new NullPointerException("tree == null");
		}
		// If the dispatcher were in its own list, each dispatch would call back into it and
		// re-submit itself without end.
		if (tree == dispatcher) {
			throw new IllegalArgumentException("Cannot plant Timber into itself.");
		}
		// There is no duplicate check, so a tree added twice receives every event twice.
		trees.add(tree);
	}

	/**
	 * Forwards to the dispatcher, which calls identify on each registered tree.
	 */
	public static void identify(){
        dispatcher.identify();
	}

    @Deprecated
	public static void trackEvent(String event) {
		// Uses the shared blank map. A tree that tries to put into it gets
		// UnsupportedOperationException, which the dispatcher catches and logs.
		trackEventWithProperties(event, EventProperties.blank);
	}

    @Deprecated
	public static void trackEventWithProperties(String event, Analytics.EventProperties eventProperties) {
        // Every helper below ends here despite the deprecation. The same map instance reaches
        // every tree, so a change one tree makes to it is visible to the trees after it.
        dispatcher.trackEventWithProperties(event, eventProperties);
    }

    /**
     * Optional store for last-action bookkeeping. It stays null until setUserStorage is called,
     * and while it is null every helper skips the bookkeeping but still sends its event.
     */
    private static UserStorage userStorage;

    public static void trackUserHabit(String screen, boolean isRitualEvent, UserHabit userHabit, ActionType activityType) {
        // -1 is the sentinel for no duration, and the device is always reported as phone.
        trackUserHabitEvent(screen, isRitualEvent, userHabit, activityType, -1, "phone");
    }

    public static void trackUserHabitWithDuration(String screen, UserHabit userHabit, ActionType activityType, long duration) {
        // Always reported as a USER event, never a daily check. A duration of exactly -1 would be
        // treated as absent.
        trackUserHabitEvent(screen, false, userHabit, activityType, duration,"phone");
    }

    private static void trackUserHabitEvent(String screen, boolean isRitualEvent, UserHabit userHabit, ActionType actionType, long duration, String device) {
        // The switch below matches these exact strings, so renaming one in Events silently stops
        // that bookkeeping.
        String eventName = Events.eventNameFor(actionType);

        if (userStorage != null) {
            switch (eventName) {
                case "Habit Complete":
                    // Only completions and skips are recorded in storage; other habit actions only
                    // produce the event.
                    userStorage.keyValueStorage.putString("lastHabitCompleted", UserHabitSpec.getHabit(userHabit).getName());
                    userStorage.putDateTime("lastHabitCompletedDate", DateTimeProvider.now());
                    break;
                case "Habit Skip":
                    userStorage.keyValueStorage.putString("lastHabitSkipped", UserHabitSpec.getHabit(userHabit).getName());
                    userStorage.putDateTime("lastHabitSkippedDate", DateTimeProvider.now());
                    break;
            }
        }

        // Habit fields come from UserHabitSpec.getHabit and parent fields from the user habit's
        // ritual, while Value carries the user habit's position.
        EventProperties properties = new EventProperties(
                "EventType", isRitualEvent ? "DAILY_CHECK" : "USER",
                "Id", UserHabitSpec.getHabit(userHabit).getId(),
                "Name", UserHabitSpec.getHabit(userHabit).getName(),
                "ParentId", userHabit.getRitual().getId(),
                "ParentName", userHabit.getRitual().getName(),
                "ParentType", userHabit.getRitual().getType().toString(),
                "Value", userHabit.getPosition(),
                "Device", device
        );

        // Example: trackUserHabit passes -1, so no Duration key is added;
        // trackUserHabitWithDuration with 5000 adds Duration 5000.
        if (duration != -1) {
            properties.put("Duration", duration);
        }

        // Screen is left out for null or empty names rather than sent blank.
        if (!Strings.isNullOrEmpty(screen)) {
            properties.put("Screen", screen);
        }

        trackEventWithProperties(eventName, properties);
    }

	public static void trackRitual(String screen, boolean isRitualEvent, Ritual ritual, ActionType activityType) {
        // An ActionType without a case in Events yields an empty name. That name matches no case
        // below but is still sent as the event name.
        String eventName = Events.eventNameFor(activityType);

        if (userStorage != null) {
            switch (eventName) {
                // Only ritual starts and skips update storage.
                case "Ritual Start":
                    userStorage.keyValueStorage.putString("lastRitualStarted", ritual.getName());
                    userStorage.putDateTime("lastRitualStartedDate", DateTimeProvider.now());
                    break;
                case "Ritual Skip":
                    userStorage.keyValueStorage.putString("lastRitualSkipped", ritual.getName());
                    userStorage.putDateTime("lastRitualSkippedDate", DateTimeProvider.now());
                    break;
            }
        }

        EventProperties properties = new EventProperties(
                "EventType", isRitualEvent ? "DAILY_CHECK" : "USER",
                "Id", ritual.getId(),
                "Name", ritual.getName(),
                "Type", ritual.getType().toString()
        );

        if (!Strings.isNullOrEmpty(screen)) {
            properties.put("Screen", screen);
        }

        trackEventWithProperties(Events.eventNameFor(activityType), properties);
	}

    public static void trackTraining(String screen, Training training, boolean started) {
        // Only starts are remembered in storage; a completion only sends the event.
        if (userStorage != null && started) {
            userStorage.keyValueStorage.putString("lastTrainingStarted",  training.getName());
            userStorage.putDateTime("lastTrainingStartedDate", DateTimeProvider.now());
        }

        // Screen is put here even when null or empty, unlike the helpers that filter it.
        trackEventWithProperties(started ? "Training Start" : "Training Complete",
                new EventProperties(
                        "Screen", screen,
                        "Id", training.getId(),
                        "Name", training.getName()
                ));
    }

    public static void trackJourney(SkillTrack track, boolean onboarding, boolean started, boolean isChapter) {
        String type;
        // Type precedence: a journey track is always Journey, otherwise onboarding selects Live
        // Challenge over Challenge. Example: a non-journey track with onboarding true is reported
        // as Live Challenge.
        if (SkillTrackSpec.isJourney(track)) {
            type = "Journey";
        } else {
            type = onboarding ? "Live Challenge" : "Challenge";
        }

        if (started) {
            if (userStorage != null) {
                // Storage is updated on every start, chapters included, even though chapter starts
                // send no event.
                userStorage.keyValueStorage.putString("lastJourneyStarted",  track.getTitle());
                userStorage.putDateTime("lastJourneyStartedDate", DateTimeProvider.now());
            }
           // Chapter starts are not reported. The completion branch below sends its event whether
           // or not isChapter is set.
           if(!isChapter) {
               trackEventWithProperties("Journey Start",
                       new EventProperties(
                               "Id", track.getId(),
                               "Name", track.getTitle(),
                               "Type", type
                       ));
           }
        }
        else{
            trackEventWithProperties("Journey Complete",
                    new EventProperties(
                            "Id", track.getId(),
                            "Name", track.getTitle(),
                            "Type", type
                    ));
        }
    }

    /**
     * Passing null for isUserInitiatedEvent fails when it is unboxed. True is reported as
     * "USER".
     */
    public static void trackSkillLetterSent(SkillLevel skillLevel, Boolean isUserInitiatedEvent) {
        if (userStorage != null) {
            // Records the level of the latest letter in storage before the event goes out.
            userStorage.keyValueStorage.putString("currentSKillLevelId",  skillLevel.getId());
        }

        trackEventWithProperties("Skill Letter Sent",
                new EventProperties(
                        "Id", skillLevel.getId(),
                        "Name", skillLevel.getContentTitle(),
                        "EventType", isUserInitiatedEvent ? "USER" : "DAILY_CHECK"
                ));
    }


    public static void trackSkillLevelComplete(SkillLevel skillLevel, SkillState state) {
        // Any state other than COMPLETED is ignored: no event is sent and storage is not touched.
        if (state == SkillState.COMPLETED) {
                trackEventWithProperties("Skill Level Complete",
                        new EventProperties(
                                "Id", skillLevel.getId()
                        ));
        }
    }

    public static void trackSkillGoal(SkillGoal skillGoal, SkillState state, SkillLevel skillLevel,
                                      int day, DateTime when, String screen, Boolean checked) {

        String event = null;

        // A null state throws NullPointerException at this switch. A state with no case leaves
        // event null, so nothing is stored or sent.
        switch (state) {
            case UNLOCKED:{
                if (userStorage != null) {
                    // All three cases record the same name, date and day, so the goal becomes last
                    // chosen whether it was started, progressed or completed.
                    userStorage.setLastGoalChosen(skillGoal.getName());
                    userStorage.putDateTime("lastGoalChosenDate", when);
                    userStorage.setLastGoalChosenDay(day);
                }
                event = "Skill Goal Started";
                break;
            }
            case IN_PROGRESS:{
                if (userStorage != null) {
                    userStorage.setLastGoalChosen(skillGoal.getName());
                    userStorage.putDateTime("lastGoalChosenDate", when);
                    userStorage.setLastGoalChosenDay(day);
                }
                // checked is unboxed only in this state, so it must be non-null here. An unchecked
                // progress still updates storage but sends nothing.
                if(checked){
                    event= "Skill Goal Progressed";
                }
                break;
            }
            case COMPLETED:{
                if (userStorage != null) {
                    userStorage.setLastGoalChosen(skillGoal.getName());
                    userStorage.putDateTime("lastGoalChosenDate", when);
                    userStorage.setLastGoalChosenDay(day);
                }
                event = "Skill Goal Complete";
                break;
            }
        }

        // event stays null when no case produced a name, and isNullOrEmpty covers that case.
        if (!Strings.isNullOrEmpty(event)) {
            EventProperties properties = new EventProperties(
                    "Id", skillGoal.getId(),
                    "Name", skillGoal.getName(),
                    "Value", day
            );
            // Parent keys are added only when a skill level is supplied.
            if(skillLevel!=null){
                properties.put("ParentType", skillLevel.getType().toString());
                properties.put("ParentId" , skillLevel.getId());
            }

            if (!Strings.isNullOrEmpty(screen)) {
                properties.put("Screen", screen);
            }
            trackEventWithProperties(event, properties);
        }
    }

    public static void trackAddUserHabit(String screen, Habit habit) {
        // Custom habits are reported as CUSTOM and the rest as PREDEFINED. Screen is sent even
        // when null.
        EventProperties properties = new EventProperties(
                "Screen", screen,
                "Id", habit.getId(),
                "Name", habit.getName(),
                "Type", habit.getCustom() ? "CUSTOM" : "PREDEFINED"
        );

        trackEventWithProperties("Add UserHabit", properties);
    }

    public static void trackRemoveUserHabit(String screen, Habit habit) {
        // Same property layout as trackAddUserHabit, sent under a different event name.
        EventProperties properties = new EventProperties(
                "Screen", screen,
                "Id", habit.getId(),
                "Name", habit.getName(),
                "Type", habit.getCustom() ? "CUSTOM" : "PREDEFINED"
        );

        trackEventWithProperties("Remove UserHabit", properties);
    }

    public static void trackCardReceived(CardType type, String id, String sourceContent){
        EventProperties properties = new EventProperties(
                "Type", type.name()
        );
        // Id and SourceContent are added only when non-empty, so the event may carry Type alone.
        if (!Strings.isNullOrEmpty(id)) {
            properties.put("Id", id);
        }
        if (!Strings.isNullOrEmpty(null)) {
            properties.put("Screen", null);
        }
        if (!Strings.isNullOrEmpty(sourceContent)) {
            properties.put("SourceContent", sourceContent);
        }
        trackEventWithProperties("Card Received", properties);
    }

    public static void trackCardClicked(CardType type, String id, String sourceContent, String value) {
        EventProperties properties = new EventProperties(
                "Type", type.name()
        );
        if (!Strings.isNullOrEmpty(id)) {
            properties.put("Id", id);
        }
        // The value argument is sent under the Screen key, not under Value.
        if (!Strings.isNullOrEmpty(value)) {
            properties.put("Screen", value);
        }
        if (!Strings.isNullOrEmpty(sourceContent)) {
            properties.put("SourceContent", sourceContent);
        }
        trackEventWithProperties("Card Clicked", properties);
    }

    public static void trackCardClickedWithValue(final CardType type, final String value){
        // Shares the Card Clicked name with trackCardClicked but sends Value instead of Id, Screen
        // and SourceContent, and keeps Value even when it is null or empty.
        final EventProperties properties = new EventProperties(
                "Type", type.name(),
                "Value", value
        );

        trackEventWithProperties("Card Clicked", properties);
    }

    public static void trackInterstitialReceived(String interstitialId, String deepLink) {
        // Starts empty and adds Id and Source only when present, so with both missing the event
        // carries no properties.
        final EventProperties properties = new EventProperties();
        if(!Strings.isNullOrEmpty(interstitialId)){
            properties.put("Id", interstitialId);
        }
        if(!Strings.isNullOrEmpty(deepLink)){
            // The deep link is reported under the Source key.
            properties.put("Source", deepLink);
        }
        trackEventWithProperties("Interstitial Received", properties);
    }

    public static void trackInterstitialViewed(String interstitialId) {
        final EventProperties properties = new EventProperties();
        if(!Strings.isNullOrEmpty(interstitialId)){
            properties.put("Id", interstitialId);
        }
        trackEventWithProperties("Interstitial Viewed", properties);
    }

    public static void setUserStorage(UserStorage userStorage) {
        // Replaces any earlier store; passing null turns the bookkeeping off again.
        Analytics.userStorage = userStorage;
    }

    public static void trackFlatCardReceived(String flatCardId, String source){
        // Same pattern as interstitials: Id and Source are optional.
        final EventProperties properties = new EventProperties();
        if(!Strings.isNullOrEmpty(flatCardId)){
            properties.put("Id", flatCardId);
        }
        if(!Strings.isNullOrEmpty(source)){
            properties.put("Source", source);
        }
        trackEventWithProperties("Flat Card Received", properties);
    }

    public static void trackFlatCardRemoved(String flatCardId){
        final EventProperties properties = new EventProperties();
        if(!Strings.isNullOrEmpty(flatCardId)){
            properties.put("Id", flatCardId);
        }
        trackEventWithProperties("Flat Card Removed", properties);
    }

    public static void trackFlatCardClicked(String flatCardId, String deeplink){
        // Unlike the received and removed variants, Id and Value are put unconditionally,
        // including when null or empty.
        final EventProperties properties = new EventProperties(
                "Id", flatCardId,
                "Value", deeplink
        );
        trackEventWithProperties("Flat Card Clicked", properties);
    }

    public static void trackHintBarReceived(String hintBarId, String source){
        // Same pattern as flat cards: Id and Source are optional.
        final EventProperties properties = new EventProperties();

        if(!Strings.isNullOrEmpty(hintBarId)){
            properties.put("Id", hintBarId);
        }

        if(!Strings.isNullOrEmpty(source)){
            properties.put("Source", source);
        }

        trackEventWithProperties("Hint Bar Received", properties);
    }

    public static void trackHintBarRemoved(String hintBarId){
        final EventProperties properties = new EventProperties();

        if(!Strings.isNullOrEmpty(hintBarId)){
            properties.put("Id", hintBarId);
        }

        trackEventWithProperties("Hint Bar Removed", properties);
    }

    public static void trackHintBarCtaClicked(String hintBarId){
        // Id is sent even when null or empty, here and in the dismissed variant below.
        EventProperties properties = new EventProperties(
                "Id", hintBarId
        );

        trackEventWithProperties("Hint Bar CTA Clicked", properties);
    }

    public static void trackHintBarExpandableDismissed(String hintBarId){
        EventProperties properties = new EventProperties(
                "Id", hintBarId
        );
        trackEventWithProperties("Hint Bar Expandable Dismissed", properties);
    }

    public static void trackReferrerInstall(ReferrerData referrerData){
        // All properties come from AnalyticsMapper, which keeps only the non-empty referrer
        // fields.
        trackEventWithProperties("Install via Referrer",
            AnalyticsMapper.toProperties(referrerData));
    }

    /**
     * Maps action types to the event names that the habit and ritual helpers send and that their
     * storage switches match on.
     */
    public static class Events {

        static public String eventNameFor(ActionType activityType) {
            // A null action type throws NullPointerException at this switch.
            switch (activityType) {
                case HABIT_START:
                    return "Habit Start";
                case HABIT_COMPLETE:
                    return "Habit Complete";
                case HABIT_SKIP:
                    return "Habit Skip";
                case HABIT_SNOOZE:
                    return "Habit Snooze";
                case HABIT_PAUSE:
                    return "Habit Pause";
                case HABIT_RESUME:
                    return "Habit Resume";

                case RITUAL_START:
                    return "Ritual Start";
                case RITUAL_COMPLETE:
                    return "Ritual Complete";
                case RITUAL_PARTIALLY_COMPLETE:
                    return "Ritual Partially Complete";
                case RITUAL_SKIP:
                    return "Ritual Skip";
                case RITUAL_SNOOZE:
                    return "Ritual Snooze";
            }

            // Any action type without a case here gets an empty name rather than an exception.
            return "";
        }
    }

    /**
     * Ordered property map. Keys keep their insertion order, and a repeated key keeps its first
     * position but takes the later value.
     */
    public static class EventProperties extends LinkedHashMap<String, Object> {


        /**
         * Shared empty instance used by trackEvent. put, putAll and putIfAbsent throw, so entries
         * added by one caller cannot appear in every later trackEvent call.
         */
        public static final EventProperties blank = new EventProperties() {
            private UnsupportedOperationException immutableError() {
                return new UnsupportedOperationException(
                        "The EventProperties.BLANK is immutable (it is a shared instance).");
            }

            @Override public void putAll(Map<? extends String, ?> map) {
                throw immutableError();
            }

            @Override public Object putIfAbsent(String key, Object value) {
                throw immutableError();
            }

            @Override public Object put(String key, Object value) {
                throw immutableError();
            }
        };

        public EventProperties() {
            super();
        }

        /**
         * Takes alternating keys and values. Each key is stored through toString, and values go in
         * as given, nulls included.
         */
        public EventProperties(Object... properties) {
            super();
            // An odd count logs all arguments comma-joined and returns with an empty map. Example:
            // ("Id", 7, "Name") logs "Id, 7, Name" and sends no properties. A null argument on
            // this path throws NullPointerException from toString.
            if (properties.length % 2 != 0) {
                StringBuilder malformedPropertiesValidation = new StringBuilder();
                for (int i = 0; i < properties.length; i++) {
                    malformedPropertiesValidation.append(properties[i].toString());
                    if (!(i == properties.length - 1)) {
                        malformedPropertiesValidation.append(", ");
                    }
                }
                Ln.e("EventProperties", "EventProperties objects must be initialized with an even number" +
                        " of arguments, like so: [Key, Value, Key, Value]. " +
                        "Error in:" + malformedPropertiesValidation.toString());
                return;
            }

            // Zero arguments skip the loop and leave an empty map. A single argument never reaches
            // this point, because one is an odd count.
            if (properties.length > 1) {
                for (int i = 0; i < properties.length; i += 2) {
                    // A later duplicate key overwrites the earlier value, and a null key throws
                    // NullPointerException from toString.
                    String k = properties[i].toString();
                    this.put(k, properties[i + 1]);
                }
            }
        }

    }

    /**
     * Receiver of dispatched calls. An implementation may throw, because the dispatcher catches
     * and logs each exception per tree.
     */
    public interface Tree {
        void identify();
        void trackEventWithProperties(String event, Analytics.EventProperties properties);
    }
}
