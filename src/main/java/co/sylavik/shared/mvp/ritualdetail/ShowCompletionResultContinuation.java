/*
 * Carries one step of a ritual detail task chain: it keeps the presenter, eight Capture holders
 * and the habit, and once the previous task completes it hands them, with that task, to
 * RitualDetailPresenter.showCompletionResultOf. The holders are passed rather than their values,
 * so anything earlier steps set into them after this object is built still reaches the presenter.
 */
package co.sylavik.shared.mvp.ritualdetail;

import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

public final class ShowCompletionResultContinuation implements Continuation {
    private final RitualDetailPresenter presenter;
    private final Capture userActionCapture;
    private final Capture completionCountCapture;
    private final Capture dayItemCapture;
    private final Capture stateCapture;
    private final Capture skillGoalCapture;
    private final Capture skillTrackCapture;
    private final Capture nextSkillLevelCapture;
    private final Capture skillLevelCapture;
    private final UserHabit userHabit;

    /**
     * All captures are raw Capture types, so nothing checks their order; callers must pass them in
     * the order showCompletionResultOf expects.
     */
    public ShowCompletionResultContinuation(RitualDetailPresenter presenter, Capture userActionCapture, Capture completionCountCapture, Capture dayItemCapture, Capture stateCapture, Capture skillGoalCapture, Capture skillTrackCapture, Capture nextSkillLevelCapture, Capture skillLevelCapture, UserHabit userHabit) {
        this.presenter = presenter;
        this.userActionCapture = userActionCapture;
        this.completionCountCapture = completionCountCapture;
        this.dayItemCapture = dayItemCapture;
        this.stateCapture = stateCapture;
        this.skillGoalCapture = skillGoalCapture;
        this.skillTrackCapture = skillTrackCapture;
        this.nextSkillLevelCapture = nextSkillLevelCapture;
        this.skillLevelCapture = skillLevelCapture;
        this.userHabit = userHabit;
    }

    @Override // co.sylavik.shared.task.Continuation
    public final Object then(Task task) throws Exception {
        // Whatever the static call returns becomes this continuation's result for the next step of
        // the chain.
        return RitualDetailPresenter.showCompletionResultOf(this.presenter, this.userActionCapture, this.completionCountCapture, this.dayItemCapture, this.stateCapture, this.skillGoalCapture, this.skillTrackCapture, this.nextSkillLevelCapture, this.skillLevelCapture, this.userHabit, task);
    }
}
