/*
 * Static helpers that turn times and durations into display strings, following the device's
 * 12/24-hour setting and the app locale, plus a few small conversions. The methods keep no shared
 * state and can be called in any order. formatTime delegates to formatTimeOfDay,
 * formatRelativeTime switches between an Android relative span and an absolute date, and
 * parseFreeTrialPeriod reads an ISO period string into a Joda Period.
 */
package co.sylavik.app.ui.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.joda.time.ReadableInstant;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeHelper {

    public static boolean isTwentyFourHourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static String formatTime(Context context, int hour, int minutes) {
        return formatTimeOfDay(context, hour, minutes, false);
    }

    /**
     * With the 24-hour setting, 9 and 5 print as "09:05". Otherwise they print as "9:05 AM", or as
     * "9:05AM" when addAMSuffix removes the space before the marker. LocalTime throws if hour or
     * minutes is out of range.
     */
    public static String formatTimeOfDay(Context context, int hour, int minutes, boolean addAMSuffix) {
        LocalTime localTime = new LocalTime(hour, minutes);
        String pattern;
        if (isTwentyFourHourFormat(context)) {
            pattern = "HH:mm";
        } else {
            if (addAMSuffix) {
                pattern = "h:mma";
            } else {
                pattern = "h:mm a";
            }
        }
        DateTimeFormatter timeFormatter = DateTimeFormat.forPattern(pattern).withLocale(Utils.getLocale());
        if (timeFormatter == null) {
            return localTime.toString();
        } else {
            return timeFormatter.print(localTime);
        }
    }

    /**
     * Peels off days, hours, minutes and seconds in turn, subtracting each from millis. For
     * example, 90061000 gives one day, then the hour, minute and second parts, separated by
     * spaces. Input under one second returns "0" plus the second unit instead of an empty string.
     */
    public static String formatTimerDuration(Context context, long millis) {
        StringBuilder sb = new StringBuilder();
        if (millis < 1000) {
            return "0" + context.getString(R.string.timer_second_unit);
        }

        final long msInMinute = TimeUnit.MINUTES.toMillis(1);
        long msInDay = TimeUnit.DAYS.toMillis(1);
        long days = millis / msInDay;
        if (days > 0) {
            millis = millis - (days * msInDay);
            sb.append(context.getResources().getQuantityString((R.plurals.day),(int)days, (int)days));
            // A space is added only if a minute or more remains; when only seconds follow, the
            // check before the seconds adds the space instead.
            sb.append(millis >= msInMinute ? " " : "");
        }
        final long msInHour = TimeUnit.HOURS.toMillis(1);
        long hours = millis / msInHour;
        if (hours > 0) {
            millis = millis - (hours * msInHour);
            sb.append(hours);
            sb.append(context.getString(R.string.timer_hour_unit));
            sb.append(millis >= msInMinute ? " " : "");
        }
        long minutes = millis / msInMinute;
        if (minutes > 0) {
            millis = millis - (minutes * msInMinute);
            sb.append(context.getResources().getQuantityString((R.plurals.mins),(int)minutes, (int)minutes));
        }
        if (!sb.toString().equals("") && millis >= 1000) sb.append(" ");
        long seconds = millis / 1000;
        if (seconds > 0) {
            sb.append(seconds);
            sb.append(context.getString(R.string.timer_second_unit));
        }
        return sb.toString();
    }

    /**
     * Hours are not wrapped at 24. For example, 3725000 gives "01:02:05" and 65000 gives "01:05".
     */
    public static String formatClockDuration(long millis) {
        final long hours = TimeUnit.MILLISECONDS.toHours(millis);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1);
        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    /**
     * Rounds down to whole minutes with a floor of one minute: 150000 gives 2, while 30000 or
     * exactly 60000 gives 1.
     */
    public static String formatMinutesLabel(Resources res, long millis) {
        long minutes;
        if (millis > DateUtils.MINUTE_IN_MILLIS) {
            minutes = millis - millis % DateUtils.MINUTE_IN_MILLIS;
        } else {
            minutes = DateUtils.MINUTE_IN_MILLIS;
        }
        minutes /= DateUtils.MINUTE_IN_MILLIS;
        StringBuilder sb = new StringBuilder();
        sb.append(res.getQuantityString(R.plurals.mins, (int) minutes, (int) minutes));
        return sb.toString().toLowerCase();
    }

    /**
     * The interval is in milliseconds and any leftover seconds are dropped. For example, 5400000
     * gives the hour form for 1 plus the minute form for 30, and anything under a minute gives the
     * "none" string.
     */
    public static String formatHoursAndMinutes(Resources res, int wallPaperInterval) {
        int hours = wallPaperInterval / 1000 / 60 / 60;
        int minutes = (wallPaperInterval / 1000 / 60) % 60;

        String formattedTime = "";
        if (hours > 0) {
            formattedTime += res.getQuantityString(R.plurals.hour, hours, hours);
        }

        if (minutes > 0) {
            if (!Strings.isNullOrEmpty(formattedTime)) {
                formattedTime += " ";
            }
            formattedTime += res.getQuantityString(R.plurals.minute, minutes, minutes);
        }

        if (hours == 0 && minutes == 0) {
            formattedTime = res.getString(R.string.none);
        }
        return formattedTime;
    }

    /**
     * All instants are truncated to whole seconds so that sub-second offsets do not change the
     * comparison; before is true when the target is at or before now.
     */
    public static String formatRelativeTime(ReadableInstant target) {
        DateTime now = DateTime.now(target.getZone()).withMillisOfSecond(0);
        boolean before = !now.isBefore(new DateTime(target).withMillisOfSecond(0));
        Duration diff = before
                ? new Duration(new DateTime(target).withMillisOfSecond(0), now)
                : new Duration(now, new DateTime(target).withMillisOfSecond(0));

        // One day ending at the target; this can be 23 or 25 hours across a daylight-saving
        // change.
        Duration prevWeek = Period.ZERO.plus(Days.ONE).toDurationTo(new DateTime(target).withMillisOfSecond(0));

        Duration currentWeek;
        if (before) {
            // Seven calendar days ending at now (past target) or starting from now (future
            // target), so the threshold follows the zone's day lengths in the target's direction.
            currentWeek = Period.ZERO.plus(Days.SEVEN).toDurationTo(now);
        } else {
            // Duration of the period measured forward from now
            Period weekPeriod = Period.ZERO.plus(Days.SEVEN);
            long startMillis = DateTimeUtils.getInstantMillis(now);
            long endMillis = DateTimeUtils.getInstantChronology(now).add(weekPeriod, startMillis, 1);
            currentWeek = new Duration(startMillis, endMillis);
        }

        Duration nextWeek = Period.ZERO.plus(Weeks.ONE).toDurationTo(new DateTime(target).withMillisOfSecond(0));
        // Uses nextWeek when currentWeek is longer; otherwise uses the larger of currentWeek and
        // prevWeek. In practice the threshold is about seven days.
        Duration mostLikelyDuration = !currentWeek.isLongerThan(nextWeek) ? ((currentWeek.compareTo(prevWeek) < 0) ? prevWeek : currentWeek) : nextWeek;

        // Beyond the threshold an absolute date is shown instead of a relative span
        boolean fallbackToDateTimeFormat = diff.isLongerThan(mostLikelyDuration);
        String diffLabel;
        if (fallbackToDateTimeFormat) {
            diffLabel = new DateTime(target).toString("dd/MM/YYYY h:mma");
        } else {
            // Shows a relative span against now at a resolution as fine as seconds, in abbreviated
            // form.
            diffLabel = DateUtils.getRelativeTimeSpanString(target.getMillis(), now.getMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
        }

        return diffLabel;
    }

    public static long floorToMinute(long ms) {
        // Rounds toward zero: 125000 becomes 120000, and -30000 becomes 0 because Java's remainder
        // keeps the sign.
        return ms - (ms % DateUtils.MINUTE_IN_MILLIS);
    }

    public static String getCurrentDayName() {
        // Uses the English weekday name in lowercase, such as "monday", whatever the device
        // locale, and the default time zone.
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Calendar.getInstance().getTime()).toLowerCase();
    }

    public static Period parseFreeTrialPeriod(String encodedPeriod) {
        // Null, empty or unparseable input returns Period.ZERO, so callers never get an exception.
        // Parse failures are logged together with the input string.
        if (Strings.isNullOrEmpty(encodedPeriod)) {
            return Period.ZERO;
        } else {
            try {
                return Period.parse(encodedPeriod);
            } catch (Exception e) {
                Ln.e("TimeHelper", e, "Cannot parse free trial period: %s", encodedPeriod);
                return Period.ZERO;
            }
        }
    }

}
