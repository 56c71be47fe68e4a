/*
 * Static helpers for Habit. They cover the icon pair chosen by platform, highlighted name and
 * subtitle kept as transitory values, per-ritual order lookups, count-down conversion, and the
 * id-based hash and string that Habit delegates to.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.device.PlatformTypeProvider;
import co.sylavik.shared.util.Strings;

import com.google.common.base.MoreObjects;

public class HabitSpec {

    public static Habit setIcon(Habit habit, String icon) {
        // Both columns receive the same icon, so getIcon returns it on either platform.
        habit.set(Habit.iosIconProperty, icon);
        habit.set(Habit.iconProperty, icon);
        return habit;
    }

    public static String getIcon(Habit habit) {
        if (PlatformTypeProvider.isIos()) {
            return habit.get(Habit.iosIconProperty);
        }
        return habit.get(Habit.iconProperty);
    }

    public static Habit setHighlightedName(Habit habit, String name) {
        // Stored as a transitory value outside the columns. Until it is set, the getter returns
        // null.
        habit.putTransitory("highlightedName", name);
        return habit;
    }

    public static String getHighlightedName(Habit habit) {
        if (habit.hasTransitory("highlightedName")) {
            return (String) habit.getTransitory("highlightedName");
        }
        return null;
    }

    public static Habit setHighlightedSubtitle(Habit habit, String subtitle) {
        habit.putTransitory("highlightedSubtitle", subtitle);
        return habit;
    }

    public static String getHighlightedSubtitle(Habit habit) {
        if (habit.hasTransitory("highlightedSubtitle")) {
            return (String) habit.getTransitory("highlightedSubtitle");
        }
        return null;
    }

    public static Integer getRitualOrder(Habit habit, RitualType type) {
        switch (type) {
            case MORNING:
                // Checking containsNonNullValue first makes a missing order yield null. A stored
                // -1 is returned unchanged.
                if (habit.containsNonNullValue(Habit.orderMorningProperty)) {
                    return habit.getOrderMorning();
                } else {
                    return null;
                }

            case AFTERNOON:
                if (habit.containsNonNullValue(Habit.orderAfternoonProperty)) {
                    return habit.getOrderAfternoon();
                } else {
                    return null;
                }
            case EVENING:
                if (habit.containsNonNullValue(Habit.orderEveningProperty)) {
                    return habit.getOrderEvening();
                } else {
                    return null;
                }
            default:
                return null;
        }
    }

    public static boolean isRitualScheduled(Habit habit, RitualType type) {
        switch (type) {
            case MORNING:
                // Scheduled means stored and not -1. For example, orderMorning 3 gives true, while
                // -1 or no value gives false. The presence check also keeps a null from being
                // unboxed in the comparison.
                return habit.containsNonNullValue(Habit.orderMorningProperty) && habit.getOrderMorning() != -1;
            case AFTERNOON:
                return habit.containsNonNullValue(Habit.orderAfternoonProperty) && habit.getOrderAfternoon() != -1;
            case EVENING:
                return habit.containsNonNullValue(Habit.orderEveningProperty) && habit.getOrderEvening() != -1;
            default:
                return false;
        }
    }

    public static Integer getCountDownMinutes(Habit habit) {
        // Treats countDownValue as milliseconds and divides by 60000. Integer division drops the
        // remainder, so 90000 gives 1 and 59999 gives 0.
        return habit.getCountDownValue() / (1000 * 60);
    }

    public static boolean hasNoteQuestion(Habit habit) {
        // A null note question and an empty one both count as having none.
        return !Strings.isNullOrEmpty(habit.getNoteQuestion());
    }

    public static int computeHashCode(Habit habit) {
        return habit.getId().hashCode();
    }

    public static String toString(Habit habit) {
        return MoreObjects.toStringHelper(habit)
                .add("id", habit.getId())
                .add("name", habit.getName())
                .toString();
    }
}
