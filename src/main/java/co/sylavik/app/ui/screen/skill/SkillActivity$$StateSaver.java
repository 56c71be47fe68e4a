/*
 * Saves and restores SkillActivity's skillId in the instance-state Bundle under the key "skillId",
 * after the BaseActivity part has handled its own fields. No bundlers are registered in BUNDLERS,
 * so the value goes through the helper's plain String accessors.
 */
package co.sylavik.app.ui.screen.skill;

public class SkillActivity$$StateSaver<T extends co.sylavik.app.ui.screen.skill.SkillActivity> extends co.sylavik.app.ui.screen.BaseActivity$$StateSaver<T>
{

  private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<String, com.evernote.android.state.Bundler<?>>();
  private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("co.sylavik.app.ui.screen.skill.SkillActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, android.os.Bundle state) {
    super.save(target, state);
    HELPER.putString(state, "skillId", target.skillId);
  }

  @Override
  public void restore(T target, android.os.Bundle state) {
    super.restore(target, state);
    target.skillId = HELPER.getString(state, "skillId");
  }

}
