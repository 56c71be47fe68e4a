/*
 * Static helpers that turn duration and time expressions into milliseconds and test timestamps
 * against the clock or a given time. Timestamps are epoch milliseconds, with -1 meaning the event
 * never happened. Durations are a number followed by a unit letter, read by parseDuration.
 * translateDelayExpression accepts a duration, a time of day with optional week days, or an
 * absolute date, and returns the milliseconds from now until then.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.Ln;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Utils;

import com.google.common.base.Splitter;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class RuleEngineHelper {
    /**
     * Returns true if occurredAt is expired based on expiresIn value
     */
    public static boolean hasExpired(long occurredAt, String expiresIn) {
        long expiresInMillis = parseDuration(expiresIn);

        // An event that never occurred (-1) never expires; otherwise expiry comes strictly after
        // the window, e.g. occurredAt T with "2h" expires once now passes T + 7,200,000.
        if (occurredAt != -1 && occurredAt + expiresInMillis < new Date().getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true if occurredAt is expired based on expiresIn value
     */
    public static boolean hasExpiredAt(long occurredAt, String expiresIn, DateTime targetDateTime) {
        long expiresInMillis = parseDuration(expiresIn);

        long targetDateTimeInMillis = targetDateTime.toDate().getTime();

        // Same rule as hasExpired, measured against targetDateTime instead of the clock.
        if (occurredAt != -1 && occurredAt + expiresInMillis < targetDateTimeInMillis) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true if occurredAt is within last value
     */
    public static boolean isWithinLast(long occurredAt, String last) {
        long lastMillis = RuleEngineHelper.parseDuration(last);
        long now = new Date().getTime();
        // -1 is never within the window; otherwise the window is inclusive at both ends, [now -
        // last, now], so a future timestamp is outside it.
        if (occurredAt == -1) {
            return false;
        } else {
            if ((occurredAt >= (now - lastMillis)) && occurredAt <= now) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isWithinLastAt(long occurredAt, String last, DateTime targetDateTime) {
        long lastMillis = RuleEngineHelper.parseDuration(last);

        long targetDateTimeInMillis = targetDateTime.toDate().getTime();

        if (occurredAt == -1) {
            return false;
        } else {
            if ((occurredAt >= (targetDateTimeInMillis - lastMillis)) && occurredAt <= targetDateTimeInMillis) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isQuietHour(DateTime targetDateTime) {
        // Quiet hours run from 23:00 up to but not including 08:00 in targetDateTime's own zone,
        // that is hours 23 and 0 to 7.
        if (targetDateTime.getHourOfDay() >= 23 || targetDateTime.getHourOfDay() < 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Perform the translation of a delay expression into a long value in milliseconds
     *
     * @param expression The expression is support format  ["1(d|h|m|s)"], ["00:00"], ["00:00_<week-days>"]
     * @return The number of milliseconds to the next availability of the event.
     */
    public static long translateDelayExpression(String expression) {
        // One or two digits and a unit letter in either case, e.g. "30m" gives 1,800,000; three
        // digits such as "120m" fall through to the absolute-date branch.
        if (expression.matches("\\d{1,2}(?i)[dhms]")) {
            return parseDuration(expression);
        } else if (expression.matches("^([0-1]?[0-9]|2[0-3]):[0-5][0-9].*")) {
            DateTime expectedDate = DateTimeProvider.now();
            //calculate the next possible schedule for that moment.
            if (!expression.contains("_")) { // expression be "00:00"
                List<String> parts = Splitter.on(":").splitToList(expression);
                // Seconds and millis are zeroed, and a time already past today moves to tomorrow:
                // at 22:00, "08:30" gives tomorrow 08:30, 37,800,000 ms away.
                expectedDate = expectedDate
                        .withTime(
                                Integer.valueOf(parts.get(0)),
                                Integer.valueOf(parts.get(1)),
                                0, 0);

                // validate if the scheduled date is != current date
                if (expectedDate.isBefore(DateTimeProvider.now())) {
                    expectedDate = expectedDate.plusDays(1);
                }
            } else { // expression be "00:00_<week-days>"
                List<String> parts = Splitter.on("_").splitToList(expression);
                List<String> schedulePart = Splitter.on(":").splitToList(parts.get(0));
                // Day names after the underscore are split on commas and compared exactly with the
                // lowercase English day name, so "09:00_monday,friday" is the expected form.
                List<String> daysPart = Splitter.on(",").splitToList(parts.get(1));

                expectedDate = expectedDate
                        .withTime(
                                Integer.valueOf(schedulePart.get(0)),
                                Integer.valueOf(schedulePart.get(1)),
                                0, 0);
                boolean possibleSchedule = false;
                // Each pass either moves the candidate on a day, because it is past or its day is
                // not listed, or accepts it; the loop stops on acceptance or after seven passes.
                for (int i = 0; i < 7 && !possibleSchedule; i++) {
                    // 1- validate if the scheduled date is != current date
                    if (expectedDate.isBefore(DateTimeProvider.now())) {
                        expectedDate = expectedDate.plusDays(1);
                    } else {
                        //2- get the schedule day and validate it
                        String scheduleDayOfWeek = expectedDate.dayOfWeek().getAsText(Locale.US).toLowerCase();
                        if (!daysPart.contains(scheduleDayOfWeek)) {
                            expectedDate = expectedDate.plusDays(1);
                        } else {
                            possibleSchedule = true;
                        }
                    }

                }
            }

            Ln.debug("RuleEngineHelper", "translateDelayExpression: "
                    + "Scheduled for: "
                    + expectedDate.toString("EEEE dd/MMM/yyyy HH:mm:ss"));
            return expectedDate.getMillis() - DateTimeProvider.now().getMillis();
        } else {
            // Date Format: "yyyy/MM/dd HH:mm:ss"
            return parseAbsoluteTime(expression);
        }
    }

    private static long parseDuration(String duration) {
        // The last character is the unit and the rest must parse as an int, e.g. "3d" gives
        // 259,200,000 and "90s" gives 90,000; an unknown unit letter counts as days.
        String suffix = duration.substring(duration.length() - 1);
        int interval = Integer.parseInt(duration.substring(0, duration.length() - 1));

        TimeUnit timeUnit;
        if (suffix.equalsIgnoreCase("h")) {
            timeUnit = TimeUnit.HOURS;
        } else if (suffix.equalsIgnoreCase("m")) {
            timeUnit = TimeUnit.MINUTES;
        } else if (suffix.equalsIgnoreCase("s")) {
            timeUnit = TimeUnit.SECONDS;
        } else { // by default is Days
            timeUnit = TimeUnit.DAYS;
        }
        return timeUnit.toMillis(interval);

    }

    private static long parseAbsoluteTime(final String targetDateTime) {
        try {
            // The date is read in the zone that Utils.getDefaultTimeZone returns, then the current
            // time is subtracted, so a date already past gives a negative delay; a parse failure
            // is rethrown with the offending text.
            long absTime = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss")
                    .withZone(Utils.getDefaultTimeZone())
                    .parseDateTime(targetDateTime)
                    .getMillis();
            return absTime - DateTimeProvider.now().getMillis();
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Failed to format schedule time [ " + targetDateTime + " ]", e);
        }
    }
}
