/*
 * Syncs one skill track, picked by its id, and then unlocks the skills that follow. call awaits
 * the sync manager's task for that track, passing false as the first argument, and calls
 * unlockNextSkills only after that wait returns. A thrown ApiException, or an AggregateException
 * that directly holds one, asks for another run; any other throwable does not. Equality and
 * hashing rest on the track id alone.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.operation.base.OperationPriority;
import co.sylavik.shared.task.AggregateException;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

public class SkillSyncOperation extends Operation {
    private transient SyncManager syncManager;
    private transient SkillManager skillManager;

    private String skillTrackId;

    /**
     * Leaves skillTrackId null; equals and hashCode treat any two such instances as equal.
     */
    public SkillSyncOperation() {
    }

    /**
     * Use this only to sync a SkillTrack with `skillTrackId`.
     * If you want to sync all SkillTracks, please use SkillTracksSyncOperation instead.
     *
     * @param skillTrackId cannot be <code>null</code>.
     */
    public SkillSyncOperation(String skillTrackId) {
        RuntimeAssert.assertTrue(Strings.isNotNullOrEmpty(skillTrackId),
                "This should never be really used with a `null` `skillTrackId`. " +
                        "If you want to sync all SkillTracks use SkillTracksSyncOperation.");

        this.skillTrackId = skillTrackId;
    }

    public void setSyncManager(SyncManager syncManager) {
        this.syncManager = syncManager;
    }

    public void setSkillManager(SkillManager skillManager) {
        this.skillManager = skillManager;
    }

    public String getSkillTrackId() {
        return skillTrackId;
    }

    @Override
    public Void call() throws Exception {
        Utils.awaitResult(syncManager.syncSkillTrack(false, skillTrackId));

        skillManager.unlockNextSkills();
        return null;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        // Only the direct inner throwables are checked: an AggregateException holding an
        // IOException and an ApiException reruns, one holding only an IOException does not, and a
        // nested AggregateException is not opened.
        if (throwable instanceof AggregateException) {
            for (Throwable t : ((AggregateException) throwable).innerThrowables) {
                if (t instanceof ApiException) {
                    return true;
                }
            }
            return false;
        }
        return throwable instanceof ApiException;
    }

    @Override
    public OperationPriority getPriority() {
        return OperationPriority.SYNC;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SkillSyncOperation that = (SkillSyncOperation) o;

        return skillTrackId != null ? skillTrackId.equals(that.skillTrackId) : that.skillTrackId == null;

    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching the null-safe test in equals.
        return skillTrackId != null ? skillTrackId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SkillSyncOperation{" +
                "skillTrackId='" + skillTrackId + '\'' +
                '}';
    }
}
