/*
 * Helpers for Training: a sound track check, an id-based hash and a short description.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.Strings;

import com.google.common.base.MoreObjects;

public class TrainingSpec {

    public static boolean hasSoundTrack(Training training) {
        // A null or empty sound track both count as none.
        return !Strings.isNullOrEmpty(training.getSoundTrack());
    }

    public static int computeHashCode(Training training) {
        // Hashes by id alone, so getId must not be null.
        return training.getId().hashCode();
    }

    public static String describe(Training training) {
        return MoreObjects.toStringHelper(training)
                .add("id", training.getId())
                .add("name", training.getName())
                .toString();
    }
}
