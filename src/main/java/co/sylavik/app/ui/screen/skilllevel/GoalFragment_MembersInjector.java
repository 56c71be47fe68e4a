/*
 * Provides static helpers that each assign one dependency to the matching package-private field of
 * a GoalFragment. There are eight, one for each @Inject field of the fragment. Because the fields
 * are package-private, this class has to live in the fragment's package.
 */
package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelGoalContract;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;

public final class GoalFragment_MembersInjector implements MembersInjector<GoalFragment> {
  @Override
  public void injectMembers(GoalFragment instance) {
  }

  public static void injectPresenter(GoalFragment instance,
      SkillLevelGoalContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(GoalFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(GoalFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectSkillManager(GoalFragment instance, SkillManager skillManager) {
    instance.skillManager = skillManager;
  }

  public static void injectSkillLevelRepository(GoalFragment instance,
      SkillLevelRepository skillLevelRepository) {
    instance.skillLevelRepository = skillLevelRepository;
  }

  /**
   * The Lazy wrapper is stored as it is, so RemoteConfig is only obtained when get() is first
   * called on it; Feature is handled the same way.
   */
  public static void injectRemoteConfig(GoalFragment instance, Lazy<RemoteConfig> remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectFeature(GoalFragment instance, Lazy<Feature> feature) {
    instance.feature = feature;
  }

  public static void injectShareManager(GoalFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }
}
