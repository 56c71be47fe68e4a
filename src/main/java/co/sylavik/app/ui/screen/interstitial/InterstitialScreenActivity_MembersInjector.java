/*
 * Sets the single injected field of an InterstitialScreenActivity, its UiStorage, by asking the
 * stored Provider for a value in injectMembers and passing it to the static setter, which can also
 * be used alone.
 */
package co.sylavik.app.ui.screen.interstitial;

import co.sylavik.shared.kvstorage.UiStorage;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InterstitialScreenActivity_MembersInjector implements MembersInjector<InterstitialScreenActivity> {
  private final Provider<UiStorage> uiStorageProvider;

  public InterstitialScreenActivity_MembersInjector(Provider<UiStorage> uiStorageProvider) {
    this.uiStorageProvider = uiStorageProvider;
  }

  @Override
  public void injectMembers(InterstitialScreenActivity instance) {
    injectUiStorage(instance, uiStorageProvider.get());
  }

  public static void injectUiStorage(InterstitialScreenActivity instance, UiStorage uiStorage) {
    instance.uiStorage = uiStorage;
  }
}
