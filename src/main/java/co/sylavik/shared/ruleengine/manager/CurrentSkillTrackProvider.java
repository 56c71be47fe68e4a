/*
 * Builds a context for the current skill track. It reads the current track id from SkillManager,
 * loads that track from its repository, and wraps it together with the skill and skill-level
 * repositories.
 */
package co.sylavik.shared.ruleengine.manager;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.ruleengine.context.SkillTrackContext;
import co.sylavik.shared.util.Lazy;

public class CurrentSkillTrackProvider {

    /**
     * The four dependencies are resolved through get() on each call of getCurrentSkillTrack, not
     * in the constructor.
     */
    private Lazy<SkillManager> skillManagerLazy;
    private Lazy<SkillTrackRepository> skillTrackRepositoryLazy;
    private Lazy<SkillRepository> skillRepositoryLazy;
    private Lazy<SkillLevelRepository> skillLevelRepositoryLazy;

    public CurrentSkillTrackProvider(Lazy<SkillManager> skillManagerLazy,
                                     Lazy<SkillTrackRepository> skillTrackRepositoryLazy,
                                     Lazy<SkillRepository> skillRepositoryLazy,
                                     Lazy<SkillLevelRepository> skillLevelRepositoryLazy) {
        this.skillManagerLazy = skillManagerLazy;
        this.skillTrackRepositoryLazy = skillTrackRepositoryLazy;
        this.skillRepositoryLazy = skillRepositoryLazy;
        this.skillLevelRepositoryLazy = skillLevelRepositoryLazy;
    }

    public SkillTrackContext getCurrentSkillTrack() {
        // The track is looked up again on every call, so a change of current track shows up on the
        // next call.
        String currentTrackId = skillManagerLazy.get().currentTrackId.get();
        SkillTrack currentTrack = skillTrackRepositoryLazy.get().getById(currentTrackId);
        return new SkillTrackContext(currentTrack, skillRepositoryLazy.get(), skillLevelRepositoryLazy.get());
    }
}
