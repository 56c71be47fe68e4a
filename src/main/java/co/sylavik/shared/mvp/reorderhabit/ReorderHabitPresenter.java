/*
 * Loads a ritual's habits sorted by stored position and keeps them in a list that mirrors the
 * screen. Moves, edits and deletions are applied both to that list and to storage. A move changes
 * the list and the view at once on the calling thread, then persists every habit in the
 * background. Edits and deletions persist first and touch the list and view only on success.
 */
package co.sylavik.shared.mvp.reorderhabit;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a ritual's habits in the order the user drags them to. Positions are stored from 1 in list
 * order, as RitualEditManager numbers them.
 */
public class ReorderHabitPresenter implements ReorderHabitContract.Presenter {
    final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final RitualEditManager ritualEditManager;
    final ViewHolder<ReorderHabitContract.View> viewHolder = new ViewHolder<>();

    Ritual ritual;
    /**
     * Replaced by each refreshHabits and changed in place by moveHabit and deleteHabit. The
     * indices moveHabit receives refer to this list.
     */
    List<UserHabit> userHabits = new ArrayList<>();

    public ReorderHabitPresenter(RitualRepository ritualRepository, UserHabitRepository userHabitRepository, RitualEditManager ritualEditManager) {
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.ritualEditManager = ritualEditManager;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((ReorderHabitContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    /**
     * Moves one item by adjacent swaps, so the items in between shift by one, and renumbers all.
     */
    static <T> void move(List<T> items, int from, int to) {
        // [A,B,C,D] moved from 0 to 2 swaps 0/1 then 1/2, giving [B,C,A,D]. Moved from 2 to 0 it
        // gives [C,A,B,D].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
    }

    /**
     * Numbers habits 1 to n in list order, overwriting whatever positions they had.
     */
    static void renumber(List<UserHabit> habits) {
        int position = 1;
        for (UserHabit habit : habits) {
            habit.setPosition(position++);
        }
    }

    @Override
    public Task<Void> loadHabits(long ritualId) {
        return Task.callInBackground(() -> {
            ritual = ritualRepository.findById(ritualId);
            return null;
        }).onSuccessTask(task -> refreshHabits(ritual));
    }

    @Override
    public Task<Void> refreshHabits(Ritual ritual) {
        this.ritual = ritual;
        return Task.callInBackground(() -> {
            List<UserHabit> habits = new ArrayList<>(userHabitRepository.findByRitualId(ritual.getId()));
            // Sorted ascending by stored position, so the list starts in the order renumber last
            // wrote.
            Collections.sort(habits, (a, b) -> Integer.compare(a.getPosition(), b.getPosition()));
            return habits;
        }).onSuccess(task -> {
            userHabits = task.getResult();
            if (viewHolder.isAttached()) {
                viewHolder.getView().showHabits(ritual, new ArrayList<>(userHabits));
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> moveHabit(int fromPosition, int toPosition) {
        // Equal, negative or out-of-range positions change nothing and return a finished task.
        if (fromPosition == toPosition || fromPosition < 0 || toPosition < 0 || fromPosition >= userHabits.size() || toPosition >= userHabits.size()) {
            return Task.forResult(null);
        }
        move(userHabits, fromPosition, toPosition);
        renumber(userHabits);
        if (viewHolder.isAttached()) {
            viewHolder.getView().moveHabit(fromPosition, toPosition);
        }
        // The background writes use a copy, so later moves on the UI side do not alter the list
        // being saved. Every habit is written because renumbering can change all positions.
        final List<UserHabit> habits = new ArrayList<>(userHabits);
        return Task.callInBackground(() -> {
            for (UserHabit habit : habits) {
                userHabitRepository.update(habit);
            }
            return null;
        });
    }

    @Override
    public Task<Void> updateHabit(UserHabit userHabit) {
        return Task.callInBackground(() -> {
            userHabitRepository.update(userHabit);
            return null;
        }).onSuccess(task -> {
            // The view is told only when the habit is still in the current list.
            int index = userHabits.indexOf(userHabit);
            if (index >= 0 && viewHolder.isAttached()) {
                viewHolder.getView().updateHabit(userHabit, index);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> deleteHabit(UserHabit userHabit) {
        // RitualEditManager receives the list as it was before removal. The local list and the
        // view are updated only after archiving succeeds.
        final List<UserHabit> habits = new ArrayList<>(userHabits);
        return Task.callInBackground(() -> {
            ritualEditManager.archiveUserHabit(ritual, habits, UserHabitSpec.getHabit(userHabit));
            return null;
        }).onSuccess(task -> {
            userHabits.remove(userHabit);
            if (viewHolder.isAttached()) {
                viewHolder.getView().removeHabit(userHabit);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
