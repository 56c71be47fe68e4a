/*
 * Gives the starting values of a new ritual from its RitualType alone: alarm hour and minute,
 * ringtone name, alternative ringtone and image URI. Every method is static and reads only the
 * type, so callers may ask for any of them in any order.
 */
package co.sylavik.app.util;

import co.sylavik.shared.data.enums.RitualType;

/**
 * What a new ritual of each type starts with: its alarm time, ringtone and image.
 */
public final class DefaultValuesHelper {
    private DefaultValuesHelper() {
    }

    /**
     * Hours use the 24-hour clock: MORNING gives 7, AFTERNOON 14 and EVENING 21. Any other type
     * gets 12, noon. A null type makes the switch throw NullPointerException, as it does in the
     * other switches here.
     */
    public static int getDefaultHour(RitualType type) {
        switch (type) {
            case MORNING:
                return 7;
            case AFTERNOON:
                return 14;
            case EVENING:
                return 21;
            default:
                return 12;
        }
    }

    /**
     * Every type starts on the hour, so the type is never read.
     */
    public static int getDefaultMinute(RitualType type) {
        return 0;
    }

    /** The ringtone of the ritual's alarm. */
    public static String getDefaultValue(RitualType type) {
        switch (type) {
            case MORNING:
                return "ringtone_louis";
            case AFTERNOON:
                return "ringtone_afternoon";
            case EVENING:
                return "ringtone_night";
            default:
                return "ringtone_routine";
        }
    }

    /** The ringtone offered instead of the default one. */
    public static String getDefaultAlternative(RitualType type) {
        return "ringtone_simplebip";
    }

    public static String getDefaultImage(RitualType type) {
        // The prefix forms an android.resource URI naming a drawable of that package; for example,
        // EVENING gives the prefix followed by ic_launch_evening_ritual.
        String prefix = "android.resource://co.sylavik.mmf.app/drawable/";
        switch (type) {
            case MORNING:
                return prefix + "ic_launch_morning_ritual";
            case AFTERNOON:
                return prefix + "ic_launch_afternoon_ritual";
            case EVENING:
                return prefix + "ic_launch_evening_ritual";
            default:
                return prefix + "ic_launch_ritual_white";
        }
    }
}
