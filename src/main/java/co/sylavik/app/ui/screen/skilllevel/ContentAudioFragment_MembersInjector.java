package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;

public final class ContentAudioFragment_MembersInjector implements MembersInjector<ContentAudioFragment> {
  public static void injectPresenter(ContentAudioFragment instance, SkillLevelContentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(ContentAudioFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPicasso(ContentAudioFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectRemoteConfig(ContentAudioFragment instance, Lazy<RemoteConfig> remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectFeatures(ContentAudioFragment instance, Lazy<Feature> features) {
    instance.features = features;
  }

  public static void injectShareManager(ContentAudioFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }
}
