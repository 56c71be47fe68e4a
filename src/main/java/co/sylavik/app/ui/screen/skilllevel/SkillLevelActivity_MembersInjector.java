/*
 * Dagger members injector that writes the five @Inject fields of SkillLevelActivity from providers
 * handed to its constructor. When injectMembers is called, it fills every field, taking one
 * instance from each provider. The exception is RemoteConfig, which is wrapped with
 * DoubleCheck.lazy, so its provider is first asked on the first get and the result is kept. Each
 * static inject method sets one field directly, which is why those fields cannot be private.
 */
package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContract;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SkillLevelActivity_MembersInjector implements MembersInjector<SkillLevelActivity> {
  private final Provider<RemoteConfig> remoteConfigLazyProvider;
  private final Provider<OnboardingManager> onboardingManagerProvider;
  private final Provider<ShareManager> shareManagerProvider;
  private final Provider<SkillLevelContract.Presenter> presenterProvider;
  private final Provider<AbstractedAnalytics> analyticsProvider;

  public SkillLevelActivity_MembersInjector(Provider<RemoteConfig> remoteConfigLazyProvider, Provider<OnboardingManager> onboardingManagerProvider, Provider<ShareManager> shareManagerProvider, Provider<SkillLevelContract.Presenter> presenterProvider, Provider<AbstractedAnalytics> analyticsProvider) {
    this.remoteConfigLazyProvider = remoteConfigLazyProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(SkillLevelActivity instance) {
    // DoubleCheck computes the lazy value once and returns that same value for every later get.
    injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigLazyProvider));
    // The other four dependencies are fetched now, in this order, one get per provider.
    injectOnboardingManager(instance, onboardingManagerProvider.get());
    injectShareManager(instance, shareManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

    /**
     * Stores the Lazy wrapper itself, not a RemoteConfig instance.
     */
    public static void injectRemoteConfig(SkillLevelActivity instance,
                                          Lazy<RemoteConfig> remoteConfigLazy) {
        instance.remoteConfigLazy = remoteConfigLazy;
    }

    public static void injectOnboardingManager(SkillLevelActivity instance,
                                               OnboardingManager onboardingManager) {
        instance.onboardingManager = onboardingManager;
    }

    public static void injectShareManager(SkillLevelActivity instance, ShareManager shareManager) {
        instance.shareManager = shareManager;
    }

    public static void injectPresenter(SkillLevelActivity instance,
                                       SkillLevelContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAnalytics(SkillLevelActivity instance, AbstractedAnalytics analytics) {
        instance.analytics = analytics;
    }
}
