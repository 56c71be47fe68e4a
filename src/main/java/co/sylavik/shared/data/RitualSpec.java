/*
 * Static helpers over a Ritual: checks of its RitualType, counter increments that change the given
 * ritual in memory and return it for chaining, and hash and text helpers. The increment methods
 * only set values on the model and store nothing themselves.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.RitualType;

import com.google.common.base.MoreObjects;

public class RitualSpec {

    public static boolean isMorningRitual(Ritual ritual) {
        return ritual.getType() == RitualType.MORNING;
    }

    public static boolean isAfternoonRitual(Ritual ritual) {
        return ritual.getType() == RitualType.AFTERNOON;
    }

    public static boolean isEveningRitual(Ritual ritual) {
        return ritual.getType() == RitualType.EVENING;
    }

    /**
     * Only custom rituals may be deleted; the three daily rituals always stay.
     */
    public static boolean isDeletable(Ritual ritual) {
        // Only CUSTOM is deletable, so MORNING, AFTERNOON and EVENING all give false.
        return ritual.getType() == RitualType.CUSTOM;
    }

    /**
     * A ritual is configured once it is stored.
     */
    public static boolean isConfigured(Ritual ritual) {
        // A null ritual gives false rather than throwing.
        return ritual != null && ritual.isSaved();
    }

    public static Ritual incrementStreak(Ritual ritual) {
        // Adds one to the current streak, so 3 becomes 4, and passes on setStreak's result.
        return ritual.setStreak(ritual.getStreak() + 1);
    }

    public static Ritual incrementCompletedCount(Ritual ritual) {
        // Reads and writes the same property, so a done count of 4 becomes 5 on this instance.
        ritual.set(Ritual.nbDoneProperty, ritual.get(Ritual.nbDoneProperty) + 1);
        return ritual;
    }

    public static Ritual incrementSkippedCount(Ritual ritual) {
        ritual.set(Ritual.nbSkipProperty, ritual.get(Ritual.nbSkipProperty) + 1);
        return ritual;
    }

    public static Ritual incrementSnoozedCount(Ritual ritual) {
        ritual.set(Ritual.nbSnoozeProperty, ritual.get(Ritual.nbSnoozeProperty) + 1);
        return ritual;
    }

    public static int computeHashCode(Ritual ritual) {
        // Hashes by id alone, so two instances of the same row hash alike, whatever their other
        // values are.
        return Long.valueOf(ritual.getId()).hashCode();
    }

    public static String describe(Ritual ritual) {
        // Lists only the id, name and type, which keeps the text short.
        return MoreObjects.toStringHelper(ritual)
                .add("id", ritual.getId())
                .add("name", ritual.getName())
                .add("type", ritual.getType())
                .toString();
    }
}
