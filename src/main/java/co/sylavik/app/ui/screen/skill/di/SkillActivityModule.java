/*
 * Builds the skill screen's presenter by passing the three skill repositories, the skill manager
 * and UI storage straight to a new SkillPresenter.
 */
package co.sylavik.app.ui.screen.skill.di;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skill.SkillContract;
import co.sylavik.shared.mvp.skill.SkillPresenter;

public class SkillActivityModule {

    /**
     * Called statically by the generated factory; each call returns a fresh presenter.
     */
    protected static SkillContract.Presenter createPresenter(SkillRepository skillRepository, SkillLevelRepository skillLevelRepository, SkillTrackRepository skillTrackRepository, SkillManager skillManager, UiStorage uiStorage) {
        return new SkillPresenter(skillRepository, skillLevelRepository, skillTrackRepository, skillManager, uiStorage);
    }

}
