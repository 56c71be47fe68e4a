/*
 * Loads a habit into the form and saves it, creating it when it has no id and updating it
 * otherwise.
 */
package co.sylavik.shared.mvp.createhabit;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

/**
 * Loads a habit to edit and saves a created or edited one; a created habit is a custom habit.
 */
public class CreateHabitPresenter implements CreateHabitContract.Presenter {
    final HabitRepository habitRepository;
    final ViewHolder<CreateHabitContract.View> viewHolder = new ViewHolder<>();

    public CreateHabitPresenter(HabitRepository habitRepository) {
        this.habitRepository = habitRepository;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((CreateHabitContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Habit> loadHabit(String habitId) {
        // onSuccess runs only after a successful lookup; a null habit is returned without calling
        // the view.
        return habitRepository.findByObjectId(habitId).onSuccess(task -> {
            if (viewHolder.isAttached() && task.getResult() != null) {
                viewHolder.getView().showHabit(task.getResult());
            }
            return task.getResult();
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Habit> saveHabit(Habit habit) {
        // A habit without an id is new, so it is marked custom before create.
        if (habit.getId() == null) {
            return habitRepository.create(habit.setCustom(true));
        }
        // The update runs in the background, and the task returns the same habit object that was
        // passed in.
        return Task.callInBackground(() -> {
            habitRepository.update(habit);
            return habit;
        });
    }
}
