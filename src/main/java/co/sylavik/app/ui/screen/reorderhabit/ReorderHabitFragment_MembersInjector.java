/*
 * Fills a ReorderHabitFragment's presenter and Picasso fields from two providers, presenter first.
 * The static helpers make the same assignment for one field without a provider.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import co.sylavik.shared.mvp.reorderhabit.ReorderHabitContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReorderHabitFragment_MembersInjector implements MembersInjector<ReorderHabitFragment> {
  private final Provider<ReorderHabitContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  public ReorderHabitFragment_MembersInjector(Provider<ReorderHabitContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(ReorderHabitFragment instance) {
    // Each provider is asked on every call, so injecting a fragment again may hand it a different
    // presenter, depending on the provider's binding.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(ReorderHabitFragment instance, ReorderHabitContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(ReorderHabitFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
