package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate11. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate11 extends Update {

    private final Provider<SkillTrackRepository> skillTrackRepository;
    private final Provider<SkillRepository> skillRepository;
    private final Provider<SkillLevelRepository> skillLevelRepository;

    public AndroidUpdate11(Provider<SkillTrackRepository> skillTrackRepository, Provider<SkillRepository> skillRepository, Provider<SkillLevelRepository> skillLevelRepository) {
        this.skillTrackRepository = skillTrackRepository;
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
    }

    @Override
    public void apply() {
    }
}
