/*
 * Backs the medication form. loadHabit reads a habit and reports which of the three rituals hold
 * it, and saveHabit writes the habit and then adds it to, or archives it from, each ritual so its
 * membership matches the selection. Both run on a background task and look up each ritual by type,
 * and a ritual type with no stored ritual is skipped. The view is reached only through viewHolder,
 * which attachView fills and detachView clears, and every view call first checks that a view is
 * attached.
 */
package co.sylavik.shared.mvp.createhabit;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a medication habit and puts it in exactly the rituals (morning, afternoon, evening) chosen.
 */
public class CreateMedPresenter implements CreateMedContract.Presenter {
    /**
     * The order here fixes the order of the ritual list passed to showHabit; load and save look at
     * these three types and no other.
     */
    static final RitualType[] RITUALS = {RitualType.MORNING, RitualType.AFTERNOON, RitualType.EVENING};

    final HabitRepository habitRepository;
    final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final RitualEditManager ritualEditManager;
    /**
     * Holds the current view between attach and detach; background work checks isAttached before
     * using it, so a detached screen gets no callbacks.
     */
    final ViewHolder<CreateMedContract.View> viewHolder = new ViewHolder<>();

    public CreateMedPresenter(HabitRepository habitRepository, RitualRepository ritualRepository,
                              UserHabitRepository userHabitRepository, RitualEditManager ritualEditManager) {
        this.habitRepository = habitRepository;
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.ritualEditManager = ritualEditManager;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException for a BaseView that is not a CreateMedContract.View.
        viewHolder.attach((CreateMedContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        // The argument is not used: whatever view is held is detached.
        viewHolder.detach();
    }

    @Override
    public Task<Habit> loadHabit(String habitId) {
        // The returned task resolves to the loaded habit whether or not a view was attached to be
        // shown it.
        return Task.callInBackground(() -> {
            Habit habit = habitRepository.findById(habitId);
            List<RitualType> rituals = new ArrayList<>();
            for (RitualType type : RITUALS) {
                Ritual ritual = ritualRepository.getByType(type);
                // A type whose ritual is missing is left out, so the habit is never reported as
                // part of it.
                if (ritual != null && RitualEditManager.containsHabit(userHabitRepository.findByRitualId(ritual.getId()), habit)) {
                    rituals.add(type);
                }
            }
            if (viewHolder.isAttached()) {
                // The UI call is started but not awaited, so the returned task can complete before
                // showHabit runs.
                Task.call(() -> {
                    viewHolder.getView().showHabit(habit, rituals);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
            return habit;
        });
    }

    @Override
    public Task<Habit> saveHabit(Habit habit, List<RitualType> selectedRituals, String selectedIcon) {
        return Task.callInBackground(() -> {
            // A null icon leaves the habit's current icon as it is.
            if (selectedIcon != null) {
                HabitSpec.setIcon(habit, selectedIcon);
            }
            Habit saved = habit;
            // A null id marks a new habit: it is created as custom and the created result, not the
            // argument, is then used for ritual membership; an existing habit is updated and the
            // same object is used.
            if (habit.getId() == null) {
                Task<Habit> created = habitRepository.create(habit.setCustom(true));
                // Blocks this background thread until the create task finishes.
                saved = Utils.awaitResult(created);
            } else {
                habitRepository.update(habit);
            }
            for (RitualType type : RITUALS) {
                Ritual ritual = ritualRepository.getByType(type);
                if (ritual == null) {
                    continue;
                }
                // Works on a copy of the ritual's user habits, and that copy is what the edit
                // manager receives below.
                List<UserHabit> userHabits = new ArrayList<>(userHabitRepository.findByRitualId(ritual.getId()));
                boolean contains = RitualEditManager.containsHabit(userHabits, saved);
                // Only a change is acted on: with MORNING and EVENING selected and the habit now
                // in MORNING and AFTERNOON, MORNING is left alone, AFTERNOON is archived and
                // EVENING gets a new user habit.
                if (selectedRituals.contains(type) && !contains) {
                    ritualEditManager.createUserHabit(ritual, userHabits, saved);
                } else if (!selectedRituals.contains(type) && contains) {
                    ritualEditManager.archiveUserHabit(ritual, userHabits, saved);
                }
            }
            return saved;
        });
    }
}
