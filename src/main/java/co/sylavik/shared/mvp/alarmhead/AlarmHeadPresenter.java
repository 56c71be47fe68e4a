package co.sylavik.shared.mvp.alarmhead;

import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.UserActionManager;

import java.lang.ref.WeakReference;

/**
 * Feeds the alarm head: how many habits of the ringing ritual are left, and the ritual to launch
 * on a tap. Its steps are the numbered classes beside it, run by the head service.
 */
public class AlarmHeadPresenter {
    public final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final UserActionManager userActionManager;
    public WeakReference<AlarmHeadContract.View> viewRef = new WeakReference<>(null);

    public AlarmHeadPresenter(RitualRepository ritualRepository, UserHabitRepository userHabitRepository, UserActionManager userActionManager) {
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.userActionManager = userActionManager;
    }

    public void attachView(AlarmHeadContract.View view) {
        viewRef = new WeakReference<>(view);
    }
}
