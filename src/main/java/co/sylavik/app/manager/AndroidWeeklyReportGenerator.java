/*
 * Builds the text of a weekly report by filling a Mustache template, read from a raw resource,
 * with values computed for one report. generateReport creates an anonymous object whose fields the
 * template reads, and each field initializer calls a private helper. Most helpers pick one
 * localized string at random from a fixed set of candidates, using one shared Random. The report's
 * best and worst habit IDs are resolved through the habit repository, and per-habit advice is
 * chosen by switching on the habit's own ID.
 */
package co.sylavik.app.manager;

import android.content.Context;

import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.ReportSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.WeeklyReportGenerator;

import com.samskivert.mustache.Mustache;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Random;

public class AndroidWeeklyReportGenerator implements WeeklyReportGenerator {

    private Context context;
    private UserHabitRepository habitRepository;
    /**
     * Static, so every instance draws from one shared random sequence.
     */
    private static Random random = new Random();

    public AndroidWeeklyReportGenerator(Context context, UserHabitRepository habitRepository) {
        this.context = context;
        this.habitRepository = habitRepository;
    }

    @Override
    public final String generateReport(final Report report, final int reportNumber, final UserStorage userStorage) throws IOException {
        // The template is read again on every call and is not cached here.
        String template = IOUtils.readRawResource(context, R.raw.weekly_report_template);

        StringWriter writer = new StringWriter();
        // The fields of this object are looked up by name from the template
        Mustache.compiler().escapeHTML(false).compile(template).execute(new Object() {
            // With a best-ID list of size 1, hasBestHabit is true and hasTwoHabits is false, so
            // justOneHabit is true and habitTwo and wellDoneAdviceTwo end up as empty strings.
            boolean hasBestHabit = ReportSpec.getBestHabitIds(report).size() > 0;
            boolean hasTwoHabits = ReportSpec.getBestHabitIds(report).size() > 1;
            boolean hasBadHabit = ReportSpec.getWorstHabitIds(report).size() > 0;
            // These are boxed copies of the flags under the names the template uses;
            // inCommentHabits and justOneHabit always hold opposite values.
            Boolean inCommentHabits = hasTwoHabits;
            Boolean justOneHabit = !hasTwoHabits;
            Boolean inBad = hasBadHabit;
            Boolean inBest = hasBestHabit;
            // greetings, great and byebye each call getName separately, with the same fallback
            // argument.
            String greetings = greetings(userStorage.getName("Fabulous Traveler"));
            String lead = leadSentence(reportNumber);
            // Only the first one or two best IDs and the first worst ID are looked up, and any
            // further IDs are ignored. If getById returns null, the null checks below turn the
            // name and advice into empty strings.
            UserHabit bestHabitOne = hasBestHabit ? habitRepository.getById(ReportSpec.getBestHabitIds(report).get(0)) : null;
            UserHabit bestHabitTwo = hasTwoHabits ? habitRepository.getById(ReportSpec.getBestHabitIds(report).get(1)) : null;
            String habitOne = bestHabitOne != null ? UserHabitSpec.getHabitName(bestHabitOne) : "";
            String habitTwo = bestHabitTwo != null ? UserHabitSpec.getHabitName(bestHabitTwo) : "";
            // wellDoneAdvice handles null itself, while improveAdvice is guarded by the caller at
            // the worstUserHabitOne check.
            String wellDoneAdviceOne = wellDoneAdvice(bestHabitOne);
            String wellDoneAdviceTwo = wellDoneAdvice(bestHabitTwo);
            String great = greatSentence(userStorage.getName("Fabulous Traveler"));
            UserHabit worstUserHabitOne = hasBadHabit ? habitRepository.getById(ReportSpec.getWorstHabitIds(report).get(0)) : null;
            String worstHabitOne = worstUserHabitOne != null ? UserHabitSpec.getHabitName(worstUserHabitOne) : "";
            String noBigDeal = noBigDeal();
            String improveAdviceOne = worstUserHabitOne != null ? improveAdvice(worstUserHabitOne) : "";
            String outro = outro();
            String byebye = byebye(userStorage.getName("Fabulous Traveler"));
        }, writer);
        return writer.toString();
    }

    /**
     * The result is the chosen salutation, a space, the name and a trailing comma.
     */
    private String greetings(String name) {
        String[] candidates = new String[]{
                context.getString(R.string.salutation_hello),
                context.getString(R.string.salutation_good_day),
                context.getString(R.string.salutation_hi)
        };

        return candidates[random.nextInt(candidates.length)] + " " + name + ",";
    }

    /**
     * The report number picks the lead: 1 gives lead_1 and 5 gives lead_5. At 6 the index is 5,
     * which is not below 5, so the default line formatted with the number is used, and the same
     * holds for every higher number.
     */
    private String leadSentence(int reportNumber) {

        String[] candidates = new String[]{
                context.getString(R.string.lead_1),
                context.getString(R.string.lead_2),
                context.getString(R.string.lead_3),
                context.getString(R.string.lead_4),
                context.getString(R.string.lead_5),
                context.getString(R.string.lead_default, reportNumber)
        };

        // reportNumber must be at least 1, because 0 or less gives a negative index and the array
        // access throws.
        int index = reportNumber - 1;
        if(index < candidates.length - 1) {
            return candidates[index];
        } else {
            return candidates[candidates.length - 1];
        }
    }

    /**
     * Only four habit IDs have candidates. Any other ID, or a null habit, yields an empty string
     * and gets no generic fallback, unlike improveAdvice.
     */
    private String wellDoneAdvice(UserHabit userHabit) {
        if (userHabit == null) {
            return "";
        }
        String wellDone = "";
        String[] candidates;


        // The switch is on the ID of the underlying habit from UserHabitSpec.getHabit, not of the
        // user habit itself.
        switch (UserHabitSpec.getHabit(userHabit).getId()) {
            case "hSiQTS7KML":
                candidates = new String[]{
                        context.getString(R.string.well_done_habit_exercise_1),
                        context.getString(R.string.well_done_habit_exercise_2),
                };
                wellDone = candidates[random.nextInt(candidates.length)];
                break;
            case "I6VQC2F26C":
                candidates = new String[]{
                        context.getString(R.string.well_done_habit_meditate_1),
                        context.getString(R.string.well_done_habit_meditate_2),
                        context.getString(R.string.well_done_habit_meditate_3),
                };
                wellDone = candidates[random.nextInt(candidates.length)];
                break;
            case "0mZDZkNWH9":
                candidates = new String[]{
                    context.getString(R.string.well_done_habit_breakfast_1),
                    context.getString(R.string.well_done_habit_breakfast_2),
                    context.getString(R.string.well_done_habit_breakfast_3),
                };
                wellDone = candidates[random.nextInt(candidates.length)];
                break;
            case "hMUfhBGtXv":
                candidates = new String[]{
                    context.getString(R.string.well_done_habit_water_1),
                    context.getString(R.string.well_done_habit_water_2),
                    context.getString(R.string.well_done_habit_water_3),
                };
                wellDone = candidates[random.nextInt(candidates.length)];
                break;
        }
        return wellDone;

    }

    /**
     * The {{NAME}} placeholder is replaced here by plain string replacement, because Mustache does
     * not render tags found inside inserted values.
     */
    private String greatSentence(String name) {
        String[] candidates = new String[]{
                context.getString(R.string.great_1),
                context.getString(R.string.great_2),
                context.getString(R.string.great_3),
                context.getString(R.string.great_4),
        };
        return candidates[random.nextInt(candidates.length)].replace("{{NAME}}", name);
    }

    /**
     * One of three reassurance lines is chosen at random, with no input.
     */
    private String noBigDeal() {
        String[] candidates = new String[]{
                context.getString(R.string.no_big_deal_1),
                context.getString(R.string.no_big_deal_2),
                context.getString(R.string.no_big_deal_3),
        };
        return candidates[random.nextInt(candidates.length)];
    }

    /**
     * This is called only with a non-null habit. It returns a random advice string from the
     * candidates for that habit's ID.
     */
    private String improveAdvice(UserHabit userHabit) {
        String worstHabitAdvice = "";

        String[] candidates;
       
        switch (UserHabitSpec.getHabit(userHabit).getId()) {
            // Single-candidate arrays make nextInt(1) always return 0, so this case is
            // deterministic.
            case "hSiQTS7KML":
                candidates = new String[]{
                        context.getString(R.string.advice_worst_done_exercise),
                };
                worstHabitAdvice = candidates[random.nextInt(candidates.length)];
                break;
            case "I6VQC2F26C":
                candidates = new String[]{
                        context.getString(R.string.advice_worst_done_meditate_1),
                        context.getString(R.string.advice_worst_done_meditate_2),
                        context.getString(R.string.advice_worst_done_meditate_3),
                };
                worstHabitAdvice = candidates[random.nextInt(candidates.length)];

                break;
            case "0mZDZkNWH9":
                candidates = new String[]{
                    context.getString(R.string.advice_worst_done_breakfast_1),
                    context.getString(R.string.advice_worst_done_breakfast_2),
                    context.getString(R.string.advice_worst_done_breakfast_3),
                };
                worstHabitAdvice = candidates[random.nextInt(candidates.length)];
                break;
            case "hMUfhBGtXv":
                candidates = new String[]{
                    context.getString(R.string.advice_worst_done_water),
                };
                worstHabitAdvice = candidates[random.nextInt(candidates.length)];
                break;

            // For any other habit ID, the generic advice gets the habit's name in place of
            // #HABIT#.
            default:
                worstHabitAdvice = context.getString(R.string.advice_worst_done_default_habit).replace("#HABIT#", UserHabitSpec.getHabitName(userHabit));
        }

        return worstHabitAdvice;

    }

    /**
     * The middle candidate is empty, so about one call in three adds no outro text.
     */
    private String outro() {
        String[] candidates = new String[]{
                context.getString(R.string.outro_1),
                "",
                context.getString(R.string.outro_3),
        };
        return candidates[random.nextInt(candidates.length)];
    }

    /**
     * One of nine farewells is chosen at random, with {{NAME}} replaced the same way as in
     * greatSentence.
     */
    private String byebye(String name) {
        String[] candidates = new String[]{
            context.getString(R.string.bye_1),
            context.getString(R.string.bye_2),
            context.getString(R.string.bye_3),
            context.getString(R.string.bye_4),
            context.getString(R.string.bye_5),
            context.getString(R.string.bye_6),
            context.getString(R.string.bye_7),
            context.getString(R.string.bye_8),
            context.getString(R.string.bye_9),
        };
        return candidates[random.nextInt(candidates.length)].replace("{{NAME}}", name);
    }

}
