package co.sylavik.shared.mvp.ritualdetail;

import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

/**
 * Continuation that holds the presenter, eight Capture objects and a UserHabit, and hands them all
 * to a static method of RitualDetailPresenter once the task it is chained on finishes.
 */
public final class _$$Lambda$RitualDetailPresenter$5CuWqV24r_r1buIbILEi92NE1cM implements Continuation {
    private final RitualDetailPresenter f$0;
    private final Capture f$1;
    private final Capture f$2;
    private final Capture f$3;
    private final Capture f$4;
    private final Capture f$5;
    private final Capture f$6;
    private final Capture f$7;
    private final Capture f$8;
    private final UserHabit f$9;

    public _$$Lambda$RitualDetailPresenter$5CuWqV24r_r1buIbILEi92NE1cM(RitualDetailPresenter ritualDetailPresenter, Capture capture, Capture capture2, Capture capture3, Capture capture4, Capture capture5, Capture capture6, Capture capture7, Capture capture8, UserHabit userHabit) {
        this.f$0 = ritualDetailPresenter;
        this.f$1 = capture;
        this.f$2 = capture2;
        this.f$3 = capture3;
        this.f$4 = capture4;
        this.f$5 = capture5;
        this.f$6 = capture6;
        this.f$7 = capture7;
        this.f$8 = capture8;
        this.f$9 = userHabit;
    }

    @Override // co.sylavik.shared.task.Continuation
    public final Object then(Task task) throws Exception {
        // The finished task is passed last, after the held values. The argument order must match
        // the static method's parameter list exactly.
        return RitualDetailPresenter._lambda$5CuWqV24r_r1buIbILEi92NE1cM(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, task);
    }
}
