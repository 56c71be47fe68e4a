/*
 * Assigns SkillActivity.skillManager from a Provider kept since construction, taking one value
 * from it on each injectMembers call. The static injectSkillManager sets the field directly with
 * whatever value it is given.
 */
package co.sylavik.app.ui.screen.skill;

import co.sylavik.shared.manager.SkillManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkillActivity_MembersInjector implements MembersInjector<SkillActivity> {
  private final Provider<SkillManager> skillManagerProvider;

  public SkillActivity_MembersInjector(Provider<SkillManager> skillManagerProvider) {
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public void injectMembers(SkillActivity instance) {
    injectSkillManager(instance, skillManagerProvider.get());
  }

  public static void injectSkillManager(SkillActivity instance, SkillManager skillManager) {
    instance.skillManager = skillManager;
  }
}
