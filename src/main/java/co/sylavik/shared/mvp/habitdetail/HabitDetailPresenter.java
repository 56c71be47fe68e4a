/*
 * Drives the detail screen for one habit within one ritual. loadHabit fetches the habit by object
 * id, while updateHabit creates it through the repository. Both then load the ritual and its user
 * habits in the background, check whether the ritual already contains the habit, and show the
 * habit with that flag on the attached view. addHabit and deleteHabit reuse the habit, ritual and
 * userHabits fields stored by those calls, so one of them must complete first.
 */
package co.sylavik.shared.mvp.habitdetail;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

import java.util.List;
import java.util.concurrent.Callable;

public class HabitDetailPresenter implements HabitDetailContract.Presenter {
    /**
     * Set by loadHabit or updateHabit; addHabit and deleteHabit act on it.
     */
    private Habit habit;
    private final HabitRepository   habitRepository;

    Ritual ritual;
    final RitualRepository ritualRepository;

    /**
     * User habits of the ritual, reread on each load. They are passed to RitualEditManager for the
     * membership check, for adding and for archiving.
     */
    List<UserHabit> userHabits;
    final UserHabitRepository userHabitRepository;

    private final RitualEditManager ritualEditManager;
    final ViewHolder<HabitDetailContract.View> viewHolder;

    public HabitDetailPresenter(HabitRepository habitRepository,
                                RitualRepository ritualRepository,
                                UserHabitRepository userHabitRepository,
                                RitualEditManager ritualEditManager) {
        this.habitRepository = habitRepository;
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.ritualEditManager = ritualEditManager;
        this.viewHolder = new ViewHolder<>();
    }

    @Override
    public void attachView(BaseView view) {
        @SuppressWarnings("unchecked") HabitDetailContract.View habitView = (HabitDetailContract.View) view;
        this.viewHolder.attach(habitView);
    }



    @Override
    public Task<Void> loadHabit(String habitId, final long ritualId) {

        return habitRepository.findByObjectId(habitId).onSuccessTask(new Continuation<Habit, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Habit> task) throws Exception {
                final Habit habit = task.getResult();
                // Stored before the background lookup, so later add and delete calls use this
                // habit.
                HabitDetailPresenter.this.habit = habit;

                final Callable<Boolean> callable = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        HabitDetailPresenter.this.ritual = ritualRepository.findById(ritualId);
                        HabitDetailPresenter.this.userHabits = userHabitRepository.findByRitualId(ritualId);
                        // The result tells the view whether the habit is already part of the
                        // ritual.
                        return RitualEditManager.containsHabit(userHabits, habit);
                    }
                };

                return Task.callInBackground(callable).onSuccess(t -> {
                    if(viewHolder.isAttached()) {
                        viewHolder.getView().showHabit(habit, t.getResult());
                    }

                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }


    @Override
    public Task<Void> updateHabit(Habit habit, final long ritualId) {

        // Unlike loadHabit, the habit comes from creating it in the repository. The habit returned
        // by create, not the argument, is kept and shown.
        return habitRepository.create(habit).onSuccessTask(new Continuation<Habit, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Habit> task) throws Exception {
                final Habit habit = task.getResult();
                HabitDetailPresenter.this.habit = habit;

                final Callable<Boolean> callable = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        HabitDetailPresenter.this.ritual = ritualRepository.findById(ritualId);
                        HabitDetailPresenter.this.userHabits = userHabitRepository.findByRitualId(ritualId);
                        return RitualEditManager.containsHabit(userHabits, habit);
                    }
                };

                return Task.callInBackground(callable).onSuccess(t -> {
                    if(viewHolder.isAttached()) {
                        viewHolder.getView().showHabit(habit, t.getResult());
                    }

                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }


    @Override
    public Task<UserHabit> addHabit() {

        final Callable<UserHabit> callable = new Callable<UserHabit>() {
            @Override
            public UserHabit call() throws Exception {
                // Uses the ritual, user habits and habit cached by the last load or update.
                return ritualEditManager.createUserHabit(ritual, userHabits, habit);
            }
        };

        return Task.callInBackground(callable).onSuccess(t -> {
            if (viewHolder.isAttached()) {
                // Analytics
                viewHolder.getView();
                // The add is tracked only while a view is attached, since the screen name comes
                // from the view holder. The created user habit is returned either way.
                Analytics.trackAddUserHabit(viewHolder.getScreenName(), habit);
            }
            return t.getResult();
        }, Task.UI_THREAD_EXECUTOR);
    }


    @Override
    public Task<Void> deleteHabit() {

        final Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The user habit is archived before the habit itself is deleted from the
                // repository. No view step follows, so the returned task is the only sign of
                // completion.
                ritualEditManager.archiveUserHabit(ritual, userHabits, habit);
                habitRepository.delete(habit);

                return null;
            }
        };

        return Task.callInBackground(callable);
    }


    @Override
    public void detachView(BaseView view) {
        // Ignores its argument and detaches whichever view is attached.
        this.viewHolder.detach();
    }
}
