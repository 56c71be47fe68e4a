/*
 * Backs an advanced settings screen: it starts a data sync, reads and writes a stored integer for
 * the day end, and resets the current skill track. Slow work runs in background tasks and its
 * results come back on the UI thread, where each view call is guarded by the inherited
 * viewHolder's attach check. The presenter keeps no per-screen state of its own, so its lifecycle
 * hooks are empty.
 */
package co.sylavik.shared.mvp.setting;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.SimplePresenter;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

import java.util.concurrent.Callable;

public class AdvancedSettingsPresenter extends SimplePresenter<AdvancedSettingsContract.View> implements AdvancedSettingsContract.Presenter {
    private final DailyCheckManager dailyCheckManager;
    private final SkillManager skillManager;
    private final SyncManager syncManager;
    private final StorableInteger valueStorage;

    public AdvancedSettingsPresenter(SyncManager syncManager, SkillManager skillManager, DailyCheckManager dailyCheckManager, StorableInteger valueStorage) {
        this.syncManager = syncManager;
        this.skillManager = skillManager;
        this.dailyCheckManager = dailyCheckManager;
        this.valueStorage = valueStorage;
    }

    @Override // co.sylavik.shared.mvp.setting.AdvancedSettingsContract.Presenter
    public final void syncData() {
        // Every branch checks isAttached, because the view may be detached before the sync finishes.
        // A failure is logged with its error and also reported to the view.
        this.syncManager.sync().continueWith(new Continuation() {
            @Override // co.sylavik.shared.task.Continuation
            public Object then(Task task) throws Exception {
                if (task.isFaulted()) {
                    Ln.e("AdvancedSettingsPresent", task.getError(), "sync failed");
                    if (AdvancedSettingsPresenter.this.viewHolder.isAttached()) {
                        AdvancedSettingsPresenter.this.viewHolder.getView().showSyncFailed();
                    }
                } else if (AdvancedSettingsPresenter.this.viewHolder.isAttached()) {
                    AdvancedSettingsPresenter.this.viewHolder.getView().showSyncSuccess();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override // co.sylavik.shared.mvp.setting.AdvancedSettingsContract.Presenter
    public final void loadDayEnd() {
        // Reads the stored value synchronously on the caller's thread, and reads nothing when no
        // view is attached.
        if (this.viewHolder.isAttached()) {
            this.viewHolder.getView().showDayEnd(this.valueStorage.get());
        }
    }

    @Override // co.sylavik.shared.mvp.setting.AdvancedSettingsContract.Presenter
    public final void saveDayEnd(int value) {
        // saveDayEnd does not update the view, so loadDayEnd must be called to show the stored
        // value; rescheduling happens only after the new value has been stored.
        this.valueStorage.set(Integer.valueOf(value));
        this.dailyCheckManager.reschedule();
    }

    @Override // co.sylavik.shared.mvp.setting.AdvancedSettingsContract.Presenter
    public final void resetSkillTrack() {
        // Without a current skill track nothing is started and the view gets no message.
        if (this.skillManager.hasCurrentSkillTrack()) {
            // The reset runs in the background and its SkillTrack result is passed to the
            // UI-thread step.
            Task.callInBackground(new Callable<SkillTrack>() {
                @Override // java.util.concurrent.Callable
                public SkillTrack call() throws Exception {
                    return AdvancedSettingsPresenter.this.skillManager.resetCurrentSkillTrack();
                }
            }).onSuccessTask(new Continuation() {
                @Override // co.sylavik.shared.task.Continuation
                public Object then(Task task) throws Exception {
                    // A failed reset skips this step entirely, and a null result leaves the view
                    // untouched, so neither case reaches the view.
                    if (task.getResult() != null && AdvancedSettingsPresenter.this.viewHolder.isAttached()) {
                        AdvancedSettingsPresenter.this.viewHolder.getView().showSkillTrackReset((SkillTrack) task.getResult());
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override // co.sylavik.shared.mvp.SimplePresenter
    protected final void onStart() {
    }

    @Override // co.sylavik.shared.mvp.SimplePresenter
    protected final void onStop() {
    }
}
