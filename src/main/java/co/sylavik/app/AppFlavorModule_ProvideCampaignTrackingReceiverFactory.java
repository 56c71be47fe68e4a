/*
 * Supplies the receiver from AppFlavorModule.createCampaignTrackingReceiver. It can do this
 * through a Factory bound to one module instance, or through a static call on a module passed in.
 */
package co.sylavik.app;

import android.content.BroadcastReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppFlavorModule_ProvideCampaignTrackingReceiverFactory implements Factory<BroadcastReceiver> {
  private final AppFlavorModule module;

  public AppFlavorModule_ProvideCampaignTrackingReceiverFactory(AppFlavorModule module) {
    this.module = module;
  }

  public static AppFlavorModule_ProvideCampaignTrackingReceiverFactory create(AppFlavorModule module) {
    return new AppFlavorModule_ProvideCampaignTrackingReceiverFactory(module);
  }

  @Override
  public BroadcastReceiver get() {  
    return Preconditions.checkNotNull(
        module.createCampaignTrackingReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Unlike get(), this static path skips the null check and returns the module's result as is.
   */
  public static BroadcastReceiver provideCampaignTrackingReceiver(AppFlavorModule instance) {  
    return instance.createCampaignTrackingReceiver();
  }
}
