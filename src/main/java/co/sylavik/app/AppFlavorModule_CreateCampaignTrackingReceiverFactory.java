/*
 * Dagger factory that yields the BroadcastReceiver built by a given AppFlavorModule instance,
 * asking the module afresh on each get().
 */
package co.sylavik.app;

import android.content.BroadcastReceiver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppFlavorModule_CreateCampaignTrackingReceiverFactory implements Factory<BroadcastReceiver> {
  private final AppFlavorModule module;

  public AppFlavorModule_CreateCampaignTrackingReceiverFactory(AppFlavorModule module) {
    this.module = module;
  }

  @Override
  public BroadcastReceiver get() {
    // A null return from the module throws NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(module.createCampaignTrackingReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppFlavorModule_CreateCampaignTrackingReceiverFactory create(AppFlavorModule module) {
    return new AppFlavorModule_CreateCampaignTrackingReceiverFactory(module);
  }
}
