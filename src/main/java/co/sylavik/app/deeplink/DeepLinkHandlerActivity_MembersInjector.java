/*
 * Fills four fields of a DeepLinkHandlerActivity from providers given at creation. injectMembers
 * calls each provider's get() once per injection and assigns the presenter, the pending deep-link
 * provider, file storage and analytics in that order; the static inject methods each set one field
 * so other generated code can reuse them. The assignments write the activity's fields directly, so
 * those fields cannot be private.
 */
package co.sylavik.app.deeplink;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.mvp.deeplink.DeepLinkHandlerContract;
import co.sylavik.shared.storage.FileStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkHandlerActivity_MembersInjector implements MembersInjector<DeepLinkHandlerActivity> {
  private final Provider<DeepLinkHandlerContract.Presenter> presenterProvider;

  private final Provider<PendingDeepLinkProvider> pendingDeepLinkProvider;

  private final Provider<FileStorage> fileStorageProvider;

  private final Provider<AbstractedAnalytics> analyticsProvider;

  public DeepLinkHandlerActivity_MembersInjector(
      Provider<DeepLinkHandlerContract.Presenter> presenterProvider,
      Provider<PendingDeepLinkProvider> pendingDeepLinkProvider,
      Provider<FileStorage> fileStorageProvider,
      Provider<AbstractedAnalytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.pendingDeepLinkProvider = pendingDeepLinkProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static equivalent of the constructor; it only holds the providers and calls none of them.
   */
  public static MembersInjector<DeepLinkHandlerActivity> create(
      Provider<DeepLinkHandlerContract.Presenter> presenterProvider,
      Provider<PendingDeepLinkProvider> pendingDeepLinkProvider,
      Provider<FileStorage> fileStorageProvider,
      Provider<AbstractedAnalytics> analyticsProvider) {
      return new DeepLinkHandlerActivity_MembersInjector(presenterProvider, pendingDeepLinkProvider, fileStorageProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DeepLinkHandlerActivity instance) {
    // Whether get() yields a fresh object or a shared one depends on how each binding is scoped,
    // not on this class.
    injectPresenter(instance, presenterProvider.get());
    injectPendingDeepLinkProvider(instance, pendingDeepLinkProvider.get());
    injectFileStorage(instance, fileStorageProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectPresenter(DeepLinkHandlerActivity instance, DeepLinkHandlerContract.Presenter presenter) {
    // Overwrites any value already set, and the argument is not null-checked here.
    instance.presenter = presenter;
  }

  public static void injectPendingDeepLinkProvider(DeepLinkHandlerActivity instance, PendingDeepLinkProvider pendingDeepLinkProvider) {
    instance.pendingDeepLinkProvider = pendingDeepLinkProvider;
  }

  public static void injectFileStorage(DeepLinkHandlerActivity instance, FileStorage fileStorage) {
    instance.fileStorage = fileStorage;
  }

  public static void injectAnalytics(DeepLinkHandlerActivity instance, AbstractedAnalytics analytics) {
    instance.analytics = analytics;
  }
}
