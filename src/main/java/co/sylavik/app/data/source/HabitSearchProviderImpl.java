/*
 * Searches a repository's habits for a text query and marks where each match occurs. searchHabits
 * loads the habit list in the background through the Task API, and filterHabits then turns that
 * list into a SearchResult whose hits and count grow together. highlightMatch wraps the matched
 * text in the caller's begin and end tags, and the result is stored on the hit's item as a
 * highlighted name or subtitle.
 */
package co.sylavik.app.data.source;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.SearchHit;
import co.sylavik.shared.data.SearchResult;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.HabitSearchProvider;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HabitSearchProviderImpl implements HabitSearchProvider {

    private static List<Habit> loadHabits(HabitRepository habitRepository) throws Exception {
        return habitRepository.getHabits();
    }

    @Override
    public final Task<SearchResult<Habit>> searchHabits(HabitRepository habitRepository, String text, String beginTag, String endTag) {

        return Task
                .callInBackground(() -> loadHabits(habitRepository))
                .continueWith(task -> filterHabits(text, beginTag, endTag, task));
    }

    /**
     * Matching ignores case and tests the name before the subtitle, so a habit is added at most
     * once, and when both match only its name is highlighted. Matching hits are built with 1 as
     * the second SearchHit argument, while short queries use 0.
     */
    private SearchResult filterHabits(String needle, String beginTag, String endTag, Task task) throws Exception {
        final SearchResult searchResult = new SearchResult(needle);

        // Queries shorter than two characters match every habit
        if (Strings.isNullOrEmpty(needle) || needle.length() < 2) {

            for (Habit habit : (List<Habit>) task.getResult()) {
                SearchHit missionSearchHit = new SearchHit(habit, 0);
                searchResult.hits.add(missionSearchHit);
                searchResult.count++;
            }
        } else {

            for (Habit habit : (List<Habit>) task.getResult()) {

                if (habit.getName().toLowerCase().contains(needle.toLowerCase())) {
                    SearchHit missionSearchHit = new SearchHit(habit, 1);

                    String highlighted = highlightMatch(needle, beginTag, endTag, habit.getName());

                    HabitSpec.setHighlightedName((Habit) missionSearchHit.item, highlighted);

                    searchResult.hits.add(missionSearchHit);
                    ++searchResult.count;
                } else if (!Strings.isNullOrEmpty(habit.getSubtitle()) &&
                        habit.getSubtitle().toLowerCase().contains(needle.toLowerCase())) {
                    SearchHit missionSearchHit = new SearchHit(habit, 1);

                    String highlighted = highlightMatch(needle, beginTag, endTag, habit.getSubtitle());

                    HabitSpec.setHighlightedSubtitle((Habit) missionSearchHit.item, highlighted);

                    searchResult.hits.add(missionSearchHit);
                    ++searchResult.count;
                }
            }
        }

        return searchResult;
    }

    /**
     * Finds the first case-insensitive match, then cuts the same span from the original text to
     * keep its casing, and replaces the first literal occurrence of that span. Quoting keeps regex
     * characters in the text, and $ or \ in the tags, literal. Example: name "Morning Run", needle
     * "run", tags "<b>" and "</b>" give index 8, match "Run" and result "Morning <b>Run</b>".
     */
    private static String highlightMatch(String needle, String beginTag, String endTag, String habit) {
        int indexOf = habit.toLowerCase().indexOf(needle.toLowerCase());
        String match = habit.substring(indexOf, indexOf + needle.length());
        return habit.replaceFirst(Pattern.quote(match), Matcher.quoteReplacement(beginTag + match + endTag));
    }
}
