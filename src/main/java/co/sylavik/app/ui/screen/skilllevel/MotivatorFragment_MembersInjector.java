package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilllevel.SkillLevelMotivatorContract;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;

public final class MotivatorFragment_MembersInjector implements MembersInjector<MotivatorFragment> {
  public static void injectPresenter(MotivatorFragment instance, SkillLevelMotivatorContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(MotivatorFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(MotivatorFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectFeature(MotivatorFragment instance, Lazy<Feature> featureLazy) {
    instance.featureLazy = featureLazy;
  }

  public static void injectShareManager(MotivatorFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }
}
