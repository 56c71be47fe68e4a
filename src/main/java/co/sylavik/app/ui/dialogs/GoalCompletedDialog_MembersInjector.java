/*
 * Sets the dialog's Picasso field: injectMembers fetches a value from the provider at call time
 * and hands it to the static injectPicasso, which callers can also use directly with an instance
 * they already hold.
 */
package co.sylavik.app.ui.dialogs;

import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GoalCompletedDialog_MembersInjector implements MembersInjector<GoalCompletedDialog> {
  private final Provider<Picasso> picassoProvider;

  public GoalCompletedDialog_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(GoalCompletedDialog instance) {
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPicasso(GoalCompletedDialog instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
