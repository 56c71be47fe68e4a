package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.SearchResult;
import co.sylavik.shared.task.Task;

/**
 * Finds habits whose name or subtitle holds the text, with the match wrapped in the tags.
 */
public interface HabitSearchProvider {
    Task<SearchResult<Habit>> searchHabits(HabitRepository habitRepository, String text, String beginTag, String endTag);
}
