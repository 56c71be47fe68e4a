/*
 * A Dagger members injector that gives an existing ReferrerReceiver its referrer controller and a
 * set of further broadcast receivers. Each injectMembers call reads both providers, controller
 * first.
 */
package co.sylavik.app.android;

import android.content.BroadcastReceiver;
import co.sylavik.shared.referrer.ReferrerController;
import java.util.Set;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReferrerReceiver_MembersInjector implements MembersInjector<ReferrerReceiver> {
  private final Provider<ReferrerController> referrerControllerProvider;
  /**
   * Provides the whole set at once; the receiver gets the set object itself, not its elements one
   * by one.
   */
  private final Provider<Set<BroadcastReceiver>> extraReceiversProvider;

  public ReferrerReceiver_MembersInjector(Provider<ReferrerController> referrerControllerProvider, Provider<Set<BroadcastReceiver>> extraReceiversProvider) {
    this.referrerControllerProvider = referrerControllerProvider;
    this.extraReceiversProvider = extraReceiversProvider;
  }

  @Override
  public void injectMembers(ReferrerReceiver instance) {
    injectReferrerController(instance, referrerControllerProvider.get());
    // Set after the controller. If the controller's provider throws, this field stays unset.
    injectExtraReceivers(instance, extraReceiversProvider.get());
  }

  public static void injectReferrerController(ReferrerReceiver instance, ReferrerController referrerController) {
    instance.referrerController = referrerController;
  }

  /**
   * Stores the set as given, so an empty set gives the receiver no further receivers.
   */
  public static void injectExtraReceivers(ReferrerReceiver instance, Set<BroadcastReceiver> extraReceivers) {
    instance.extraReceivers = extraReceivers;
  }
}
