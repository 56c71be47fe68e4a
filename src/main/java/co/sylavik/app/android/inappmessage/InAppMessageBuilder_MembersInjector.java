/*
 * A Dagger members injector that fills eight fields of an existing InAppMessageBuilder: user
 * storage, a JSON mapper, the skill manager, repositories, the in-app message API, analytics,
 * Picasso and the deep-link resolver. injectMembers asks each provider once per call, in
 * declaration order, and passes the value to the matching static setter. The setters let a single
 * field be set without a provider.
 */
package co.sylavik.app.android.inappmessage;

import co.sylavik.app.android.DeepLinkMessageResolver;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.util.JSONMapper;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InAppMessageBuilder_MembersInjector implements MembersInjector<InAppMessageBuilder> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<JSONMapper> jsonMapperProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<InAppMessageApi> apiProvider;
  /**
   * Analytics arrives as the AbstractedAnalytics type, not through the static Analytics calls
   * AppOpenTracker uses.
   */
  private final Provider<AbstractedAnalytics> analyticsProvider;
  private final Provider<Picasso> picassoProvider;
  /**
   * With DeepLinkMessageResolver.Impl, a deep link becomes an ACTION_VIEW intent restricted to the
   * app's own package, so a message action opens inside the app.
   */
  private final Provider<DeepLinkMessageResolver> deepLinkResolverProvider;

  /**
   * Argument order must match the fields. Each provider has a distinct type here, so a swap would
   * not compile.
   */
  public InAppMessageBuilder_MembersInjector(Provider<UserStorage> userStorageProvider, Provider<JSONMapper> jsonMapperProvider, Provider<SkillManager> skillManagerProvider, Provider<Repositories> repositoriesProvider, Provider<InAppMessageApi> apiProvider, Provider<AbstractedAnalytics> analyticsProvider, Provider<Picasso> picassoProvider, Provider<DeepLinkMessageResolver> deepLinkResolverProvider) {
    this.userStorageProvider = userStorageProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.repositoriesProvider = repositoriesProvider;
    this.apiProvider = apiProvider;
    this.analyticsProvider = analyticsProvider;
    this.picassoProvider = picassoProvider;
    this.deepLinkResolverProvider = deepLinkResolverProvider;
  }

  @Override
  public void injectMembers(InAppMessageBuilder instance) {
    // Injection runs top to bottom. If a provider throws, every field after it stays unset on the
    // builder.
    injectUserStorage(instance, userStorageProvider.get());
    injectJsonMapper(instance, jsonMapperProvider.get());
    injectSkillManager(instance, skillManagerProvider.get());
    injectRepositories(instance, repositoriesProvider.get());
    // The message API is injected like the other services; it is read from its provider on each
    // injectMembers call.
    injectApi(instance, apiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectDeepLinkResolver(instance, deepLinkResolverProvider.get());
  }

  /**
   * Static setters write the fields directly and accept null.
   */
  public static void injectUserStorage(InAppMessageBuilder instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectJsonMapper(InAppMessageBuilder instance, JSONMapper jsonMapper) {
    instance.jsonMapper = jsonMapper;
  }

  public static void injectSkillManager(InAppMessageBuilder instance, SkillManager skillManager) {
    instance.skillManager = skillManager;
  }

  public static void injectRepositories(InAppMessageBuilder instance, Repositories repositories) {
    instance.repositories = repositories;
  }

  public static void injectApi(InAppMessageBuilder instance, InAppMessageApi api) {
    instance.api = api;
  }

  public static void injectAnalytics(InAppMessageBuilder instance, AbstractedAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPicasso(InAppMessageBuilder instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Sets only the resolver; a different DeepLinkMessageResolver can be passed here to change how
   * links become intents.
   */
  public static void injectDeepLinkResolver(InAppMessageBuilder instance, DeepLinkMessageResolver deepLinkResolver) {
    instance.deepLinkResolver = deepLinkResolver;
  }
}
