package co.sylavik.shared.mvp.addhabit;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.addhabit.domain.model.HabitItem;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the habits one can add, those scheduled for the ritual's time of day first in their order,
 * then the rest by name; search matches names and marks the match.
 */
public class AddHabitPresenter implements AddHabitContract.Presenter {
    final HabitRepository habitRepository;
    final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final RitualEditManager ritualEditManager;
    final ViewHolder<AddHabitContract.View> viewHolder = new ViewHolder<>();

    Ritual ritual;
    List<UserHabit> userHabits = new ArrayList<>();
    List<Habit> habits = new ArrayList<>();

    public AddHabitPresenter(HabitRepository habitRepository, RitualRepository ritualRepository,
                             UserHabitRepository userHabitRepository, RitualEditManager ritualEditManager) {
        this.habitRepository = habitRepository;
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.ritualEditManager = ritualEditManager;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((AddHabitContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    static void sortForRitual(List<Habit> habits, final RitualType type) {
        Collections.sort(habits, (a, b) -> {
            boolean aScheduled = type != null && HabitSpec.isRitualScheduled(a, type);
            boolean bScheduled = type != null && HabitSpec.isRitualScheduled(b, type);
            if (aScheduled != bScheduled) {
                return aScheduled ? -1 : 1;
            }
            if (aScheduled) {
                return Integer.compare(HabitSpec.getRitualOrder(a, type), HabitSpec.getRitualOrder(b, type));
            }
            return Strings.nullToEmpty(a.getName()).compareToIgnoreCase(Strings.nullToEmpty(b.getName()));
        });
    }

    /** Total countdown of the ritual's habits in seconds. */
    static int durationSeconds(List<UserHabit> userHabits) {
        long millis = 0;
        for (UserHabit userHabit : userHabits) {
            if (UserHabitSpec.isCountDownEnabled(userHabit)) {
                millis += UserHabitSpec.getCountDownValue(userHabit);
            }
        }
        return (int) (millis / 1000L);
    }

    private List<HabitItem> items(List<Habit> habits) {
        List<HabitItem> items = new ArrayList<>();
        for (Habit habit : habits) {
            items.add(new HabitItem(habit, RitualEditManager.containsHabit(userHabits, habit)));
        }
        return items;
    }

    private void showRitual() {
        if (ritual != null && viewHolder.isAttached()) {
            viewHolder.getView().showRitual(ritual, userHabits.size(), durationSeconds(userHabits));
        }
    }

    private Task<Void> load(final Long ritualId) {
        return Task.callInBackground(() -> {
            if (ritualId != null) {
                ritual = ritualRepository.findById(ritualId);
                userHabits = new ArrayList<>(userHabitRepository.findByRitualId(ritualId));
            }
            List<Habit> all = new ArrayList<>();
            for (Habit habit : habitRepository.getHabits()) {
                if (!Boolean.TRUE.equals(habit.getHidden())) {
                    all.add(habit);
                }
            }
            sortForRitual(all, ritual != null ? ritual.getType() : null);
            habits = all;
            return items(all);
        }).onSuccess(task -> {
            showRitual();
            if (viewHolder.isAttached()) {
                viewHolder.getView().showHabits(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> loadRitualHabits(long ritualId) {
        return load(ritualId);
    }

    @Override
    public Task<Void> loadHabits() {
        return load(null);
    }

    /** Habits whose name contains the query, ignoring case, with the match wrapped in the tags. */
    static List<Habit> match(List<Habit> habits, String query, String before, String after) {
        List<Habit> result = new ArrayList<>();
        String needle = query.toLowerCase(Locale.getDefault());
        for (Habit habit : habits) {
            String name = Strings.nullToEmpty(habit.getName());
            int index = name.toLowerCase(Locale.getDefault()).indexOf(needle);
            if (needle.isEmpty()) {
                HabitSpec.setHighlightedName(habit, null);
                result.add(habit);
            } else if (index >= 0) {
                HabitSpec.setHighlightedName(habit, name.substring(0, index) + before
                        + name.substring(index, index + needle.length()) + after + name.substring(index + needle.length()));
                result.add(habit);
            }
        }
        return result;
    }

    @Override
    public void search(String query, String htmlBeforeTag, String htmlAfterTag) {
        String q = Strings.nullToEmpty(query).trim();
        List<HabitItem> items = items(match(habits, q, htmlBeforeTag, htmlAfterTag));
        if (viewHolder.isAttached()) {
            viewHolder.getView().showSearchResults(query, items);
        }
    }

    @Override
    public void submitQuery(String query) {
        String q = Strings.nullToEmpty(query).trim();
        for (Habit habit : habits) {
            if (q.equalsIgnoreCase(habit.getName())) {
                return;
            }
        }
        if (!q.isEmpty() && viewHolder.isAttached()) {
            viewHolder.getView().onCreateHabitRequested(q);
        }
    }

    private void updateItem(Habit habit) {
        if (viewHolder.isAttached()) {
            viewHolder.getView().updateHabitItem(new HabitItem(habit, RitualEditManager.containsHabit(userHabits, habit)));
        }
        showRitual();
    }

    @Override
    public Task<UserHabit> addUserHabit(Habit habit) {
        return Task.callInBackground(() -> ritualEditManager.createUserHabit(ritual, userHabits, habit)).onSuccess(task -> {
            updateItem(habit);
            return task.getResult();
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> removeUserHabit(Habit habit) {
        return Task.callInBackground(() -> ritualEditManager.archiveUserHabit(ritual, userHabits, habit)).onSuccess(task -> {
            updateItem(habit);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> addCustomHabit(String habitId) {
        return Task.callInBackground(() -> {
            Habit habit = habitRepository.findById(habitId);
            if (habit != null && ritual != null) {
                ritualEditManager.createUserHabit(ritual, userHabits, habit);
            }
            return null;
        }).onSuccessTask(task -> ritual != null ? loadRitualHabits(ritual.getId()) : loadHabits());
    }
}
