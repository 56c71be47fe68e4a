/*
 * Keeps the ritual, its user habits and the visible habits as shared state. Background tasks fill
 * this state, and continuations on the UI thread show it. load reads the ritual and catalogue,
 * sorts them and shows them. search and submitQuery work on the query. add, remove and
 * custom-habit calls edit the ritual through RitualEditManager and then refresh one item or reload
 * the whole list. Every view call first checks that a view is still attached, because results can
 * arrive after detachView.
 */
package co.sylavik.shared.mvp.addhabit;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SearchHit;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.HabitSearchProvider;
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

/**
 * Lists the habits one can add, those scheduled for the ritual's time of day first in their order,
 * then the rest by name; the search provider finds and marks the matches.
 */
public class AddHabitPresenter implements AddHabitContract.Presenter {
    final HabitRepository habitRepository;
    final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final RitualEditManager ritualEditManager;
    final HabitSearchProvider habitSearchProvider;
    final ViewHolder<AddHabitContract.View> viewHolder = new ViewHolder<>();

    /**
     * Null until loadRitualHabits runs. Without it, habits are sorted by name only, and
     * addCustomHabit creates nothing.
     */
    Ritual ritual;
    /**
     * The ritual's current user habits. Items are marked as added by checking for their habit in
     * this list.
     */
    List<UserHabit> userHabits = new ArrayList<>();
    /**
     * The last loaded visible catalogue. submitQuery compares names against it.
     */
    List<Habit> habits = new ArrayList<>();

    public AddHabitPresenter(HabitRepository habitRepository, RitualRepository ritualRepository,
                             UserHabitRepository userHabitRepository, RitualEditManager ritualEditManager,
                             HabitSearchProvider habitSearchProvider) {
        this.habitRepository = habitRepository;
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.ritualEditManager = ritualEditManager;
        this.habitSearchProvider = habitSearchProvider;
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
        // Scheduled habits come first, in their ritual order, and then the rest come by name,
        // ignoring case. For example, scheduled habits with orders 2 and 1, plus "banana" and
        // "Apple", sort as order 1, order 2, "Apple", "banana". A null type makes every habit
        // unscheduled.
        Collections.sort(habits, (a, b) -> {
            boolean aScheduled = type != null && HabitSpec.isRitualScheduled(a, type);
            boolean bScheduled = type != null && HabitSpec.isRitualScheduled(b, type);
            if (aScheduled != bScheduled) {
                return aScheduled ? -1 : 1;
            }
            if (aScheduled) {
                return Integer.compare(HabitSpec.getRitualOrder(a, type), HabitSpec.getRitualOrder(b, type));
            }
            // A null name compares as empty, so it sorts first among the unscheduled habits.
            return Strings.nullToEmpty(a.getName()).compareToIgnoreCase(Strings.nullToEmpty(b.getName()));
        });
    }

    /** Total countdown of the ritual's habits in milliseconds, as the view's minutes label reads it. */
    static int durationMillis(List<UserHabit> userHabits) {
        // Only habits with the countdown enabled add to the total. The sum is kept in a long and
        // cast to int at the end.
        long millis = 0;
        for (UserHabit userHabit : userHabits) {
            if (UserHabitSpec.isCountDownEnabled(userHabit)) {
                millis += UserHabitSpec.getCountDownValue(userHabit);
            }
        }
        return (int) millis;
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
            viewHolder.getView().showRitual(ritual, userHabits.size(), durationMillis(userHabits));
        }
    }

    private Task<Void> load(final Long ritualId) {
        return Task.callInBackground(() -> {
            // With a null id, the previous ritual and its user habits stay as they are, and only
            // the catalogue is reloaded.
            if (ritualId != null) {
                ritual = ritualRepository.findById(ritualId);
                userHabits = new ArrayList<>(userHabitRepository.findByRitualId(ritualId));
            }
            List<Habit> all = new ArrayList<>();
            for (Habit habit : habitRepository.getHabits()) {
                // Hidden habits are left out of the list, and the same is done for search hits.
                if (!Boolean.TRUE.equals(habit.getHidden())) {
                    all.add(habit);
                }
            }
            // Sorted while still on the background thread, so the UI thread only displays the
            // result.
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

    @Override
    public void search(String query, String htmlBeforeTag, String htmlAfterTag) {
        // The trimmed query is searched, but the view is given the query as typed.
        habitSearchProvider.searchHabits(habitRepository, Strings.nullToEmpty(query).trim(), htmlBeforeTag, htmlAfterTag).onSuccess(task -> {
            List<Habit> found = new ArrayList<>();
            for (SearchHit<Habit> hit : task.getResult().hits) {
                if (!Boolean.TRUE.equals(hit.item.getHidden())) {
                    found.add(hit.item);
                }
            }
            if (viewHolder.isAttached()) {
                viewHolder.getView().showSearchResults(query, items(found));
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void submitQuery(String query) {
        String q = Strings.nullToEmpty(query).trim();
        for (Habit habit : habits) {
            // An exact, case-insensitive name match in the loaded catalogue means the habit
            // already exists, so no creation is offered.
            if (q.equalsIgnoreCase(habit.getName())) {
                return;
            }
        }
        // A blank query never asks the view to create a habit.
        if (!q.isEmpty() && viewHolder.isAttached()) {
            viewHolder.getView().onCreateHabitRequested(q);
        }
    }

    private void updateItem(Habit habit) {
        if (viewHolder.isAttached()) {
            // Containment is checked again in userHabits after the edit manager has run, so the
            // item shows the new state.
            viewHolder.getView().updateHabitItem(new HabitItem(habit, RitualEditManager.containsHabit(userHabits, habit)));
        }
        showRitual();
    }

    @Override
    public Task<UserHabit> addUserHabit(Habit habit) {
        // Uses the ritual and user habits that the last load stored, so a ritual should be loaded
        // before adding.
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
        // The habit is looked up by id after it has been created elsewhere. An unknown id, or no
        // loaded ritual, creates nothing.
        return Task.callInBackground(() -> {
            Habit habit = habitRepository.findById(habitId);
            if (habit != null && ritual != null) {
                ritualEditManager.createUserHabit(ritual, userHabits, habit);
            }
            return null;
        }).onSuccessTask(task -> ritual != null ? loadRitualHabits(ritual.getId()) : loadHabits());
    }
}
