/*
 * Forces a sync of one skill track, then reads it from the repository on the background executor.
 */
package co.sylavik.shared.mvp.challengelist;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.task.Task;

/**
 * Downloads a challenge whose content isn't on the device yet.
 */
public class DownloadMissingChallengeUseCase {
    private final SyncManager syncManager;
    private final SkillTrackRepository skillTrackRepository;

    public DownloadMissingChallengeUseCase(SyncManager syncManager, SkillTrackRepository skillTrackRepository) {
        this.syncManager = syncManager;
        this.skillTrackRepository = skillTrackRepository;
    }

    public Task<SkillTrack> download(String challengeId) {
        // onSuccess skips the read when the sync fails, so the failure reaches the caller; a track
        // still absent after the sync gives a null result.
        return syncManager.syncSkillTrack(true, challengeId).onSuccess(task -> skillTrackRepository.findById(challengeId), Task.BACKGROUND_EXECUTOR);
    }
}
