/*
 * Turns app data into localized user-facing text. It covers skill goal and level titles, spoken
 * ritual and habit prompts, streak and missed-habit messages, weekly report text, reminder toasts,
 * and day and month names. Each method is a static lookup that picks a string resource from a
 * type, id, count or threshold and formats it with the given values. Some results then replace
 * placeholder tokens such as {{NAME}}, #HABIT_NAME# or #HABIT_DURATION# literally. The weekly
 * report texts are parsed as HTML into Spanned. The only shared state is one Random, used by the
 * two methods that pick a phrase at random.
 */
package co.sylavik.app.ui.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.RitualSpec;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.Strings;

import java.util.ArrayList;
import java.util.Random;

import org.joda.time.DateTime;

public class TextHelper {

    /**
     * Unseeded, so the phrase chosen by getWellDoneMessage and getHabitDoneTtsMessage differs from
     * run to run. One instance serves both methods.
     */
    private static Random random = new Random();


    /**
     * STREAK goals return at once, with the value as the format argument. Every other goal type
     * falls through to the value tests. Above 5 uses the "more than five days" text, exactly 1
     * uses the singular text with no argument, and everything else (2 to 5, as well as 0 or
     * negatives) uses the plural text. For example, a value of 3 gives
     * skillgoal_subtitle_normal_multiple formatted with 3.
     */
    public static String getSkillGoalSubtitle(Resources resources, SkillGoal skillGoal) {
        switch (skillGoal.getType()) {
            case STREAK:
                return resources.getString(R.string.skillgoal_subtitle_streak, skillGoal.getValue());
        }
        if (skillGoal.getValue() > 5) {
            return resources.getString(R.string.skillgoal_subtitle_more_than_five_days, skillGoal.getValue());

        }
        else {
            if (skillGoal.getValue() == 1)
                return resources.getString(R.string.skillgoal_subtitle_normal_one);
            else return resources.getString(R.string.skillgoal_subtitle_normal_multiple, skillGoal.getValue());

        }
    }
    /**
     * Same thresholds as getSkillGoalSubtitle, but no value is formatted in. A value of 1 and
     * values of 2 to 5 therefore share the same normal description.
     */
    public static String getSkillGoalDescription(Resources resources, SkillGoal skillGoal) {

        switch (skillGoal.getType()) {
            case STREAK:
                return resources.getString(R.string.challenge_goal_description_streak);
        }
        if (skillGoal.getValue() > 5) {
            return resources.getString(R.string.challenge_goal_description_streak_more_than_five_days);

        }
        else {
            return resources.getString(R.string.challenge_goal_description_streak_normal);
        }
    }

    /**
     * Switches on the id of the habit behind the UserHabit. Ten known ids each have their own
     * template, formatted with the user name alone. Any other id uses the generic template,
     * formatted with the user name and the habit name. The templates go through String.format, so
     * they must use format specifiers and escape any literal percent sign.
     */
    public static String getRitualLauncherText(UserHabit userHabit, String userName, Context context) {
        switch (UserHabitSpec.getHabit(userHabit).getId()) {
            case "I6VQC2F26C":
                return String.format(context.getString(R.string.ritual_launcher_meditate), userName);
            case "hSiQTS7KML":
                return String.format(context.getString(R.string.ritual_launcher_exercise), userName);
            case "QE10KTODNu":
                return String.format(context.getString(R.string.ritual_launcher_walk), userName);
            case "hMUfhBGtXv":
                return String.format(context.getString(R.string.ritual_launcher_drinkwater), userName);
            case "EHEDddKZAN":
                return String.format(context.getString(R.string.ritual_launcher_todo), userName);
            case "7Khaqz9unk":
                return String.format(context.getString(R.string.ritual_launcher_disconnect), userName);
            case "3uppZOpFoE":
                return String.format(context.getString(R.string.ritual_launcher_begrateful), userName);
            case "TbuS9VolKn":
                return String.format(context.getString(R.string.ritual_launcher_feelgreat), userName);
            case "ecnOKaTp5U":
                return String.format(context.getString(R.string.ritual_launcher_takevitamin), userName);
            case "SQcqXkgF9h":
                return String.format(context.getString(R.string.ritual_launcher_shower), userName);
            default:
                return String.format(context.getString(R.string.ritual_launcher_speech), userName, UserHabitSpec.getHabitName(userHabit));

        }
    }


    /**
     * Rebuilds the six phrases on each call. nextInt(6) then yields an index from 0 to 5, so each
     * phrase is equally likely.
     */
    public static String getWellDoneMessage(Context context) {
        ArrayList<String> phrases = new ArrayList<>();
        phrases.add(context.getString(R.string.well_done_1));
        phrases.add(context.getString(R.string.well_done_2));
        phrases.add(context.getString(R.string.well_done_3));
        phrases.add(context.getString(R.string.well_done_4));
        phrases.add(context.getString(R.string.well_done_5));
        phrases.add(context.getString(R.string.well_done_6));
        return phrases.get(random.nextInt(phrases.size()));

    }

    /**
     * Content levels of all three kinds resolve their skill, then that skill's track type. In a
     * FREE_CHALLENGE track, position 1 gets the "first action" text and any other position gets
     * the numbered challenge text. FREE, PAID and SPHERE tracks get the numbered letter text.
     * Other track types throw. Level types not named in the outer switch return null.
     */
    public static String getSkillLevelTitle(Resources resources, SkillLevel skillLevel) {
        switch (skillLevel.getType()) {
            case ONE_TIME_REMINDER:
                return resources.getString(R.string.one_time_action);
            case GOAL:
                return resources.getString(R.string.goal);
            case CONTENT:
            case CONTENT_AUDIO:
            case CONTENT_VIDEO:
                SkillTrackType skillAccessType = SkillSpec.getSkillTrack(SkillLevelSpec.getSkill(skillLevel)).getType();
                switch (skillAccessType) {
                    case FREE_CHALLENGE:
                        // Position is an Integer. The comparison with 1 unboxes it, so a null
                        // position throws NullPointerException here.
                        Integer skillLevelNumber = SkillLevelSpec.getSkill(skillLevel).getPosition();
                        if (skillLevelNumber != 1) {
                            return resources.getString(R.string.your_challenge_number, skillLevelNumber);
                        }
                        else {
                            return resources.getString(R.string.your_first_action);
                        }

                    case FREE:
                    case PAID:
                    case SPHERE:
                        return resources.getString(R.string.your_letter_number, SkillLevelSpec.getSkill(skillLevel).getPosition());

                    default:
                        // Every branch of this inner switch returns or throws, so control never
                        // falls into the MOTIVATOR case below.
                        throw new IllegalStateException("Unhandled SkillTrackType.");

                }

            case MOTIVATOR:
                return resources.getString(R.string.motivator);
        }


        return null;

    }

    /**
     * Differs from getSkillLevelTitle in three ways. A FREE_CHALLENGE level always gets the "first
     * action" text, whatever its position. The position is passed as a String. Non-content level
     * types throw IllegalAccessError instead of getting a title. Level types that are not listed
     * return null.
     */
    public static String getContentLevelTitle(Resources resources, SkillLevel skillLevel) {
        switch (skillLevel.getType()) {
            case CONTENT_AUDIO:
            case CONTENT_VIDEO:
            case CONTENT:
                SkillTrackType skillAccessType = SkillSpec.getSkillTrack(SkillLevelSpec.getSkill(skillLevel)).getType();
                switch (skillAccessType) {
                    case FREE_CHALLENGE:

                        return resources.getString(R.string.your_first_action);
                    case FREE:
                    case PAID:
                    case SPHERE:
                        return resources.getString(R.string.letter_number, SkillLevelSpec.getSkill(skillLevel).getPosition().toString());

                    default:
                        throw new IllegalStateException("Unhandled SkillTrackType.");

                }

            case ONE_TIME_REMINDER:
            case MOTIVATOR:
            case GOAL:
                throw new IllegalAccessError("getContentTitle is just for CONTENT type of SkillLevels");
        }

        return null;
    }

    /**
     * Picks one of six phrases as getWellDoneMessage does, then replaces every literal {{NAME}}
     * with the user name. String.replace throws NullPointerException if userName is null.
     */
    public static String getHabitDoneTtsMessage(Context context, String userName) {
        ArrayList<String> phrases = new ArrayList<>();
        phrases.add(context.getString(R.string.tts_habit_done_1));
        phrases.add(context.getString(R.string.tts_habit_done_2));
        phrases.add(context.getString(R.string.tts_habit_done_3));
        phrases.add(context.getString(R.string.tts_habit_done_4));
        phrases.add(context.getString(R.string.tts_habit_done_5));
        phrases.add(context.getString(R.string.tts_habit_done_6));
        String phrase = phrases.get(random.nextInt(phrases.size()));
        return phrase.replace("{{NAME}}", userName);
    }

    public static String getHabitSkipTts(Context context) {
        return context.getString(R.string.tts_habit_skip);
    }

    public static String getHabitSnoozeTts(Context context) {
        return context.getString(R.string.tss_habit_snooze);
    }

    /**
     * The countdown value is read as milliseconds, as the divisions by 1000 show. It is spoken
     * either as no duration or as hours, minutes and seconds. Any remainder below one second is
     * dropped.
     */
    public static String getNextHabitTts(Context context, UserHabit habit) {
        String string;
        // Values under 1000, meaning less than one whole second, have no duration to speak. This
        // includes zero and negative values.
        if (UserHabitSpec.getCountDownValue(habit) == 0 || UserHabitSpec.getCountDownValue(habit) < 1000) {
            string = context.getString(R.string.tts_next_habit_no_duration)
                    .replace("#HABIT_NAME#", UserHabitSpec.getHabitName(habit));
        }
        else {
            // Example: 3,725,000 ms gives 1 hour (3,600,000 ms), then the remainder of 125,000 ms
            // gives 2 minutes (120,000 ms), then the remaining 5,000 ms gives 5 seconds.
            int hours = UserHabitSpec.getCountDownValue(habit) / (60 * 60 * 1000);
            int minutes = (UserHabitSpec.getCountDownValue(habit) % (60 * 60 * 1000)) / (60 * 1000);
            int seconds = ((UserHabitSpec.getCountDownValue(habit) % (60 * 60 * 1000)) % (60 * 1000)) / (1000);
            String duration = "";


            final Resources resources = context.getResources();

            // A zero part is left out entirely. For example, 3,600,000 ms is spoken with the hour
            // phrase alone.
            if (hours != 0) {
                duration += resources.getQuantityString(R.plurals.hour, hours, hours);
            }
            if (minutes != 0) {
                // The " and " separator is added only when an earlier part was written. This keeps
                // the text from starting with the separator, as in 60,000 ms, which has minutes
                // only.
                if (!Strings.isNullOrEmpty(duration))
                    duration += " and ";
                duration += resources.getQuantityString(R.plurals.minute, minutes, minutes);
            }
            if (seconds != 0) {
                if (!Strings.isNullOrEmpty(duration))
                    duration += " and ";

                duration += resources.getQuantityString(R.plurals.second, seconds, seconds);
            }
            // Both placeholders are replaced literally in the template, not through format
            // specifiers.
            string = context.getString(R.string.tts_next_habit)
                    .replace("#HABIT_NAME#", UserHabitSpec.getHabitName(habit))
                    .replace("#HABIT_DURATION#", duration);

        }

        return string;
    }

    public static String getRitualCompleteTts(Context context, String userName, String ritualName) {
        return context.getString(R.string.tts_ritual_complete, userName, ritualName);
    }

    public static String getRitualSkipTts(Context context) {
        return context.getString(R.string.tts_ritual_skip);
    }
    public static String getRitualPartialCompleteTts(Context context) {
        return context.getString(R.string.tts_ritual_partially_complete);
    }
    /**
     * Returns an empty string unless one of the branches below applies. Nothing skipped or snoozed
     * with more than one completed gives the completion summary with that count. Exactly one
     * completed, or skipped 0 with snoozed above 0, leaves the string empty.
     */
    public static String getRitualSummary(Context context, int skipped, int snoozed, int completed, int total) {
        String summary = "";
        if (skipped == 0 && snoozed == 0 && completed > 0) {
            if (completed > 1) {
                summary = context.getString(R.string.tts_ritual_complete_summary, completed);
            }
        }
        else if (skipped != 0) {
            // When every habit was skipped, the result is the full-skip text. Otherwise the
            // partial text is formatted with skipped and total. For example, skipped 2 of total 5
            // gives tts_ritual_partial_complete_summary(2, 5).
            if (skipped == total) {
                summary = context.getString(R.string.tts_ritual_skip_summary);
            }
            else {
                summary = context.getString(R.string.tts_ritual_partial_complete_summary, skipped, total);
            }

            if (snoozed > 0) {
                summary = context.getString(R.string.tts_ritual_snooze_summary, snoozed);
            }
        }
        return summary;
    }


    /**
     * The ritual kind is tested in the order morning, evening, afternoon. Anything else is treated
     * as custom and also gets the ritual's own name. Each branch passes a fallback name to
     * userStorage.getName.
     */
    public static String getRitualStartTts(Context context, Ritual ritual, UserStorage userStorage) {
        if (RitualSpec.isMorningRitual(ritual)) {
            return context.getString(R.string.tts_ritual_start_morning, userStorage.getName("Fabulous Traveler"));
        }
        else if (RitualSpec.isEveningRitual(ritual)) {
            return context.getString(R.string.tts_ritual_start_evening, userStorage.getName("Fabulous Traveler"));
        }
        else if (RitualSpec.isAfternoonRitual(ritual)) {
            return context.getString(R.string.tts_ritual_start_afternoon, userStorage.getName("Fabulous Traveler"));
        }
        else {
            return context.getString(R.string.tts_ritual_start_custom, userStorage.getName("Fabulous Traveler"), ritual.getName());
        }

    }

    public static String getFirstHabitTts(Context context, UserHabit firstHabit) {
        return context.getString(R.string.tts_first_habit, UserHabitSpec.getHabitName(firstHabit));
    }

    /**
     * Resolves the habit's name and delegates, so both entry points speak the same tts_time_up
     * text.
     */
    public static String getTimeUpTtsForHabit(Context context, UserHabit currentHabit) {
        return getTimeUpTts(context, UserHabitSpec.getHabitName(currentHabit));
    }

    public static String getTimeUpTts(Context context, String habitName) {
        return context.getString(R.string.tts_time_up, habitName);
    }

    /**
     * Thresholds run from the highest down, so the first match wins. This gives 51 and up, 46 to
     * 50, 31 to 45, 11 to 30, then exact 10 and 9, then 6 to 8, then exact 5, 4, 3, 2 and 1. For
     * example, a streak of 7 skips every test above 5 and returns streak_comment_6. Zero or
     * negative streaks return an empty string.
     */
    public static String getStreakComment(Context context, int streak) {
        if (streak > 50) {
            return context.getString(R.string.streak_comment_50);
        }
        if (streak > 45) {
            return context.getString(R.string.streak_comment_45);
        }
        if (streak > 30) {
            return context.getString(R.string.streak_comment_30);
        }
        if (streak > 10) {
            return context.getString(R.string.streak_comment_11);
        }
        if (streak == 10) {
            return context.getString(R.string.streak_comment_10);
        }
        if (streak == 9) {
            return context.getString(R.string.streak_comment_9);
        }
        if (streak > 5) {
            return context.getString(R.string.streak_comment_6);
        }
        if (streak == 5) {
            return context.getString(R.string.streak_comment_5);
        }
        if (streak == 4) {
            return context.getString(R.string.streak_comment_4);
        }
        if (streak == 3) {
            return context.getString(R.string.streak_comment_3);
        }
        if (streak == 2) {
            return context.getString(R.string.streak_comment_2);
        }


        if (streak == 1) {
            return context.getString(R.string.streak_comment_1);
        }

        return "";
    }

    /**
     * The ranges differ from getStreakComment. Streaks of 46 and up share one text. Only exactly
     * 30 gets the 30 text. Every other value from 11 to 45 gets the 11 text; for example, 31
     * returns streak_keepit_11. Below that, 10 and 9 are exact, 6 to 8 share one text, and 5 down
     * to 1 are exact. Zero or negative returns an empty string.
     */
    public static String getStreakKeepItMessage(Context context, int streak) {


        if (streak > 45) {
            return context.getString(R.string.streak_keepit_46);

        }
        if (streak == 30) {
            return context.getString(R.string.streak_keepit_30);

        }
        if (streak > 10) {
            return context.getString(R.string.streak_keepit_11);

        }
        if (streak == 10) {
            return context.getString(R.string.streak_keepit_10);

        }
        if (streak == 9) {
            return context.getString(R.string.streak_keepit_9);

        }
        if (streak > 5) {
            return context.getString(R.string.streak_keepit_6);

        }
        if (streak == 5) {
            return context.getString(R.string.streak_keepit_5);

        }
        if (streak == 4) {
            return context.getString(R.string.streak_keepit_4);

        }
        if (streak == 3) {
            return context.getString(R.string.streak_keepit_3);

        }
        if (streak == 2) {
            return context.getString(R.string.streak_keepit_2);

        }



        if (streak == 1) {
            return context.getString(R.string.streak_keepit_1);

        }

        return "";
    }

    /**
     * Rules apply in priority order. A single skipped habit with percentage 0 gives the "almost
     * there" text. A single skipped habit with any other percentage gives the one-habit-skip text.
     * Any positive skips count gives the singular or partial text with that count. A positive
     * percentage gives the snooze text with it. Otherwise the result is empty. For example, skips
     * 3 with habitSkips 0 returns missed_motivation_partial_skip(3).
     */
    public static String getMissedMotivation(Context context, int skips, int habitSkips, int percentage) {

        if (habitSkips == 1 && percentage == 0) {
            return context.getString(R.string.missed_motivation_almost_there);

        }
        if (habitSkips == 1) {
            return context.getString(R.string.missed_motivation_one_habit_skip);

        }

        if (skips > 0) {
            if (skips == 1) {
                return context.getString(R.string.missed_motivation_habit_skip, skips);
            }
            return context.getString(R.string.missed_motivation_partial_skip, skips);
        }


        if (percentage > 0) {
            return context.getString(R.string.missed_motivation_snooze, percentage);
        }
        return "";
    }

    /**
     * Week 1 has its own headline. Every other week number, including 0 and negatives, uses the
     * generic headline formatted with the count. The name is inserted with a leading "@" before
     * the text is parsed as HTML, so the resources may carry markup.
     */
    public static Spanned getWeeklyReportNotification(Context context, int weekCount, String userName) {
        String notificationText = "";

        switch (weekCount) {
            case 1:
                notificationText = context.getString(R.string.weekly_report_notification_headline_first);
                break;
            case 2:
            case 3:
            default:
                notificationText = context.getString(R.string.weekly_report_notification_headline, weekCount);

        }
        notificationText = notificationText.replace("{{NAME}}", "@" + userName);
        return Html.fromHtml(notificationText);
    }

    /**
     * Weeks 1 to 3 share the first-week title. Any other week number gets the generic title with
     * the count.
     */
    public static String getWeeklyReportTitle(Context context, int weekCount) {
        switch (weekCount) {
            case 1:
                return context.getString(R.string.weekly_report_title_first);
            case 2:
                return context.getString(R.string.weekly_report_title_first);
            case 3:
                return context.getString(R.string.weekly_report_title_first);
            default:
                return context.getString(R.string.weekly_report_title, weekCount);

        }
    }

    /**
     * Weeks 1, 2 and 3 each have their own headline, and any other value gets the generic one with
     * the count. Unlike the notification, the name is inserted without a leading "@".
     */
    public static Spanned getWeeklyReportHeadline(Context context, int weekCount, String userName) {
        String headline = "";

        switch (weekCount) {
            case 1:
                headline = context.getString(R.string.weekly_report_headline_first);
                break;
            case 2:
                headline = context.getString(R.string.weekly_report_headline_second);
                break;
            case 3:
                headline = context.getString(R.string.weekly_report_headline_third);
                break;
            default:
                headline = context.getString(R.string.weekly_report_headline, weekCount);
                break;
        }
        headline = headline.replace("{{NAME}}", userName);

        return Html.fromHtml(headline);
    }

    /**
     * Challenge types 1 to 3 each select their own template, and any other value selects the
     * fourth. The level is then applied with String.format, so each template needs exactly one
     * integer specifier.
     */
    public static String getPlayRitualNextLevel(Context context, int challengeType, int level) {
        String nextLevel = "";
        switch (challengeType) {
            case 1:
                nextLevel = context.getString(R.string.play_ritual_next_level);
                break;
            case 2:
                nextLevel = context.getString(R.string.play_ritual_next_level2);
                break;
            case 3:
                nextLevel = context.getString(R.string.play_ritual_next_level3);
                break;
            default:
                nextLevel = context.getString(R.string.play_ritual_next_level4);
                break;
        }

        return String.format(nextLevel, level);

    }

    /**
     * Today and tomorrow are named by word. Tomorrow means the same calendar day as now plus one
     * day. Any other day is written as the month name and the day number, with the year appended
     * only when it differs from the current year. The time string always comes last.
     */
    public static String getReminderAddedToast(Context context, DateTime date) {
        final String timeString = TimeHelper.formatTime(context, date.getHourOfDay(), date.getMinuteOfHour());
        if (DateUtils.isToday(date)) {
            return context.getString(R.string.toast_reminder_added, context.getString(R.string.day_today) + ", " + timeString);
        }
        else if (DateUtils.isSameDay(date, DateTimeProvider.now().plusDays(1))) {
            return context.getString(R.string.toast_reminder_added, context.getString(R.string.day_tomorrow) + ", " + timeString);
        }
        else {
            // Month and day, plus the year when it is not the current one, then the time
            String dateString = getMonthName(context.getResources(), date.getMonthOfYear()) + " " + date.getDayOfMonth();
            if (date.getYear() != DateTimeProvider.now().getYear()) {
                dateString += ", " + date.getYear();
            }
            return context.getString(R.string.toast_reminder_added_complex, dateString + ", " + timeString);
        }


    }

    /**
     * Numbering runs from 1 for Monday to 7 for Sunday, which matches Joda-Time's getDayOfWeek().
     * Any other number returns an empty string.
     */
    public static String getDayName(Resources resources, int dayOfWeek) {
        String day = "";
        switch (dayOfWeek) {
            case 1:
                day = resources.getString(R.string.day_monday);
                break;
            case 2:
                day = resources.getString(R.string.day_tuesday);
                break;
            case 3:
                day = resources.getString(R.string.day_wednesday);
                break;
            case 4:
                day = resources.getString(R.string.day_thursday);
                break;
            case 5:
                day = resources.getString(R.string.day_friday);
                break;
            case 6:
                day = resources.getString(R.string.day_saturday);
                break;
            case 7:
                day = resources.getString(R.string.day_sunday);
                break;
        }
        return day;
    }


    /**
     * Same 1 (Monday) to 7 (Sunday) numbering as getDayName, using the short labels. Out-of-range
     * values return an empty string.
     */
    public static String getShortDayName(Resources resources, int dayOfWeek) {
        String day = "";
        switch (dayOfWeek) {
            case 1:
                day = resources.getString(R.string.day_short_monday);
                break;
            case 2:
                day = resources.getString(R.string.day_short_tuesday);
                break;
            case 3:
                day = resources.getString(R.string.day_short_wednesday);
                break;
            case 4:
                day = resources.getString(R.string.day_short_thursday);
                break;
            case 5:
                day = resources.getString(R.string.day_short_friday);
                break;
            case 6:
                day = resources.getString(R.string.day_short_saturday);
                break;
            case 7:
                day = resources.getString(R.string.day_short_sunday);
                break;
        }
        return day;
    }

    public static String getSnoozedHabitsTitle(Context context, int size) {
        return context.getString(R.string.notification_group_snoozed_habits_title,
                size);
    }

    /**
     * For size 2, the titles are joined with the localized delimiter resource. For size 3, they
     * are joined with ", " and the singular suffix is appended. For any other size, they are
     * joined with ", " and the plural suffix is appended, formatted with size minus 2; for
     * example, size 5 formats the suffix with 3. The titles list is joined in full in every case,
     * whatever size says.
     */
    public static String getSnoozedHabitsContent(Context context, int size,  ArrayList<String> titles) {
        String joined = "";
        switch (size) {
            case 2:
                joined = Strings.join(context.getString(R.string.notification_group_snoozed_delimiter), titles);
                break;
            case 3:
                joined = Strings.join(", ", titles);
                joined += context.getString(R.string.notification_group_snoozed_habit_content);
                break;
            default:
                joined = Strings.join(", ", titles);
                joined +=  context.getString(R.string.notification_group_snoozed_habits_content, size - 2);
                break;
        }

        return joined;
    }

    /**
     * Months are numbered 1 for January to 12 for December, as in Joda-Time's getMonthOfYear().
     * Any other number returns an empty string.
     */
    public static String getMonthName(Resources resources, int monthOfYear) {
        String month = "";
        switch (monthOfYear) {
            case 1:
                month = resources.getString(R.string.month_january);
                break;
            case 2:
                month = resources.getString(R.string.month_february);
                break;
            case 3:
                month = resources.getString(R.string.month_march);
                break;
            case 4:
                month = resources.getString(R.string.month_april);
                break;
            case 5:
                month = resources.getString(R.string.month_may);
                break;
            case 6:
                month = resources.getString(R.string.month_june);
                break;
            case 7:
                month = resources.getString(R.string.month_july);
                break;
            case 8:
                month = resources.getString(R.string.month_august);
                break;
            case 9:
                month = resources.getString(R.string.month_september);
                break;
            case 10:
                month = resources.getString(R.string.month_october);
                break;
            case 11:
                month = resources.getString(R.string.month_november);
                break;
            case 12:
                month = resources.getString(R.string.month_december);
                break;
        }
        return month;
    }


    /**
     * Returns the localized name for the three fixed ritual types. CUSTOM returns an empty string,
     * and so would any other enum value, because the variable starts empty. A null ritualType
     * throws NullPointerException in the switch.
     */
    public static String getRitualTypeName(Context context, RitualType ritualType) {
        String nameResId = "";

        switch (ritualType) {
            case MORNING:
                nameResId = context.getString(R.string.morning_ritual);
                break;

            case AFTERNOON:
                nameResId = context.getString(R.string.afternoon_ritual);
                break;

            case EVENING:
                nameResId = context.getString(R.string.evening_ritual);
                break;

            case CUSTOM:
                return "";
        }
        return nameResId;

    }
}
