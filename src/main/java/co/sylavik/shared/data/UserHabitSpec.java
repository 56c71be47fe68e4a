/*
 * Static helpers that add behaviour to UserHabit. They attach Habit and Ritual objects as SquiDB
 * transitory (in-memory, non-column) values while copying their ids into habit_id and ritual_id.
 * They also resolve count-down settings by preferring the row's own value over the attached
 * Habit's, increment the counters, and build a description. getHabit returns null until setHabit
 * has been called on that same instance, so the count-down fallbacks need setHabit first.
 */
package co.sylavik.shared.data;

import com.google.common.base.MoreObjects;

public class UserHabitSpec {

    public static Habit getHabit(UserHabit instance) {
        if (instance.hasTransitory("habit")) {
            return (Habit) instance.getTransitory("habit");
        } else {
            return null;
        }
    }

    public static UserHabit setHabit(UserHabit instance, Habit value) {
        // value must not be null, because its id is read next. Storing both the object and its id
        // keeps getHabit and habit_id in step.
        instance.putTransitory("habit", value);
        final String id = value.getId();
        instance.set(UserHabit.habitIdProperty, id);
        return instance;
    }

    public static Ritual getRitual(UserHabit instance) {
        if (instance.hasTransitory("ritual")) {
            return (Ritual) instance.getTransitory("ritual");
        } else {
            return null;
        }
    }

    public static UserHabit setRitual(UserHabit instance, Ritual value) {
        // Like setHabit, this needs a non-null value and writes both the object and its Long id.
        instance.putTransitory("ritual", value);
        final Long id = value.getId();
        instance.set(UserHabit.ritualIdProperty, id);
        return instance;
    }

    public static String getHabitName(UserHabit instance) {
        if(getHabit(instance) == null){
            return null;
        }
        return getHabit(instance).getName();
    }

    public static Integer getCountDownValue(UserHabit instance) {
        // Uses the row's own value when non-null; otherwise uses the attached Habit's. If neither
        // exists, getHabit returns null and the call throws NullPointerException.
        if (instance.containsNonNullValue(UserHabit.countDownValueProperty)) {
            return instance.get(UserHabit.countDownValueProperty);
        } else {
            return getHabit(instance).getCountDownValue();
        }
    }

    public static boolean isCountDownEnabled(UserHabit instance) {
        // The Boolean is unboxed to the primitive result, using the same row-then-Habit fallback
        // as getCountDownValue.
        if (instance.containsNonNullValue(UserHabit.countDownEnabledProperty)) {
            return instance.get(UserHabit.countDownEnabledProperty);
        } else {
            return getHabit(instance).getCountDownEnabled();
        }
    }

    public static UserHabit setCountDownEnabled(UserHabit instance, boolean enabled) {
        instance
                .set(UserHabit.countDownEnabledProperty,
                     enabled);
        return instance;
    }
    
    // the count-down value is kept in milliseconds
    public static Integer getCountDownMinutes(UserHabit instance) {
        // Integer division truncates toward zero: 90000 gives 1 and 59999 gives 0.
        return getCountDownValue(instance).intValue() / 60000;
    }

    public static UserHabit setCountDownValue(UserHabit instance, Integer value) {
        instance
                .set(UserHabit.countDownValueProperty,
                     value);
        return instance;
    }

    public static void incrementNbSkip(UserHabit instance) {
        // Reads, adds one and writes back. It relies on the 0 default, so a fresh row goes from 0
        // to 1.
        final Integer value = instance.get(UserHabit.nbSkipProperty) + 1;
        instance.set(UserHabit.nbSkipProperty, value);
    }

    public static void incrementNbDone(UserHabit instance) {
        final Integer nbDone = instance.get(UserHabit.nbDoneProperty) + 1;

        // Goes through setNbDone rather than a raw set, with the same read-plus-one step.
        instance.setNbDone(nbDone);
    }

    public static void incrementNbSnooze(UserHabit instance) {
        final Integer value = instance.get(UserHabit.nbSnoozeProperty) + 1;
        instance.set(UserHabit.nbSnoozeProperty, value);
    }

    public static void incrementStreak(UserHabit instance) {
        // The streak comes from getStreak, whose 0 default makes the first increment store 1.
        instance.setStreak(instance.getStreak() + 1);
    }

    public static void incrementCompletedCount(UserHabit instance) {
        incrementNbDone(instance);
    }

    public static void incrementSkippedCount(UserHabit instance) {
        incrementNbSkip(instance);
    }

    public static void incrementSnoozedCount(UserHabit instance) {
        incrementNbSnooze(instance);
    }

    public static String getName(UserHabit instance) {
        return getHabitName(instance);
    }

    public static String describe(UserHabit instance) {
        // "ritual" comes from instance.getRitual, which returns to getRitual here. The habit entry
        // prints the whole attached Habit.
        return MoreObjects.toStringHelper(instance)
                .add("id", instance.getId())
                .add("name", getHabitName(instance))
                .add("habit", getHabit(instance))
                .add("ritual", instance.getRitual())
                .toString();
    }
}
