package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.SkillManager;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate13. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate13 extends Update {

    private final Provider<SkillTrackRepository> skillTrackRepository;
    private final Provider<SkillRepository> skillRepository;
    private final Provider<SkillLevelRepository> skillLevelRepository;
    private final Provider<SkillManager> skillManager;

    public AndroidUpdate13(Provider<SkillTrackRepository> skillTrackRepository, Provider<SkillRepository> skillRepository, Provider<SkillLevelRepository> skillLevelRepository, Provider<SkillManager> skillManager) {
        this.skillTrackRepository = skillTrackRepository;
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillManager = skillManager;
    }

    @Override
    public void apply() {
    }
}
