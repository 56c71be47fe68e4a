/*
 * Assigns SkillFragment's presenter, picasso and uiStorage fields from three Providers kept since
 * construction. The static inject methods each set one field directly and can be called on their
 * own with any value.
 */
package co.sylavik.app.ui.screen.skill;

import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.mvp.skill.SkillContract;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkillFragment_MembersInjector implements MembersInjector<SkillFragment> {
  private final Provider<SkillContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<UiStorage> uiStorageProvider;

  /**
   * The providers are only stored here; no value is fetched until injectMembers runs.
   */
  public SkillFragment_MembersInjector(Provider<SkillContract.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider, Provider<UiStorage> uiStorageProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.uiStorageProvider = uiStorageProvider;
  }

  @Override
  public void injectMembers(SkillFragment instance) {
    // Each injectMembers call takes a fresh value from all three providers. The fragment triggers
    // it from onCreate(Bundle), before onCreateView uses the presenter.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUiStorage(instance, uiStorageProvider.get());
  }

  public static void injectPresenter(SkillFragment instance, SkillContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(SkillFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUiStorage(SkillFragment instance, UiStorage uiStorage) {
    instance.uiStorage = uiStorage;
  }
}
