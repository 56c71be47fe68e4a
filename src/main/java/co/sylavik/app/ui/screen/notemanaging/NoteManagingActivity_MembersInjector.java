/*
 * Gives a NoteManagingActivity its presenter. injectMembers takes one instance from the provider
 * and stores it through the static setter. That setter writes the field directly and can also be
 * called by itself.
 */
package co.sylavik.app.ui.screen.notemanaging;

import co.sylavik.shared.mvp.notemanaging.NoteManagingContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoteManagingActivity_MembersInjector implements MembersInjector<NoteManagingActivity> {
  private final Provider<NoteManagingContract.Presenter> presenterProvider;

  public NoteManagingActivity_MembersInjector(Provider<NoteManagingContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NoteManagingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NoteManagingActivity instance, NoteManagingContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
