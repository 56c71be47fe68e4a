/*
 * Static factory methods that turn app-level dependencies into shared configuration services. They
 * build a Firebase-backed RemoteConfig, content and day-of-use providers, a Feature and Hints
 * driven by a RuleEngine, and config providers for sphere dialogs, sharing and super powers. Each
 * method only calls a constructor, so every call returns a new object, and any single-instance
 * rule lies with the caller. The remote sphere and share providers take a RemoteConfig, a
 * JSONMapper and a fallback of their own interface, which the local variants built here from a
 * Context can fill.
 */
package co.sylavik.app.config;

import android.content.Context;

import co.sylavik.app.analytics.FirebaseAnalyticsTree;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Hints;
import co.sylavik.shared.config.DefaultConfigValueProvider;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.FeatureFetchListener;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.config.share.RemoteShareConfigProvider;
import co.sylavik.shared.config.share.ShareConfigProvider;
import co.sylavik.shared.config.sphere.RemoteSphereDialogsConfigProvider;
import co.sylavik.shared.config.sphere.SphereDialogsConfigProvider;
import co.sylavik.shared.config.superpower.SuperPowerConfigProvider;
import co.sylavik.shared.config.superpower.SuperPowerConfigProviderImpl;
import co.sylavik.shared.data.source.remote.ContentConfig;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.kvstorage.FeatureStorage;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.function.BooleanSupplier;
import co.sylavik.shared.util.function.LongSupplier;

public class ConfigModule {

    /**
     * The developer-mode supplier is read once, when the wrapped Firebase instance is first
     * created. The expiration supplier is read again on every fetch, so only the expiration can
     * change while the app runs.
     */
    protected static RemoteConfig createRemoteConfig(BooleanSupplier developerModeSupplier, LongSupplier fetchExpirationSupplier, FirebaseAnalyticsTree analyticsTree) {
        return new FirebaseRemoteConfigProvider(developerModeSupplier, fetchExpirationSupplier, analyticsTree);
    }

    /**
     * Builds the <b>Firebase</b> {@link ContentConfig} from the string resources.
     *
     * @param context the Android Context
     * @return the <b>Firebase</b> {@link ContentConfig}
     */
    protected static ContentConfig createContentConfig(Context context) {
        // The three resource strings are passed in the order database URL, content node,
        // experiments node; swapping the resource ids would point the content at another database
        // path.
        return new ContentConfig(context.getString(R.string.firebase_database_url),
                context.getString(R.string.firebase_database_content_node),
                context.getString(R.string.firebase_database_content_experiments_node));
    }

    protected static DayOfUseProvider createDayOfUseProvider(EventCounterStorage userStorage,
                                                             StorableBoolean mindfulSessionActivatedStorage) {
        // Both storages are passed straight through, so the EventCounterStorage and
        // StorableBoolean given here are the ones the day-of-use count reads.
        return new DayOfUseProvider(userStorage, mindfulSessionActivatedStorage);
    }

    protected static ContentConfigProvider createContentConfigProvider(ContentConfig config,
                                                                       KeyValueStorage remoteConfigCache,
                                                                       RemoteConfig remoteConfig,
                                                                       JSONMapper jsonMapper) {
        // The constructor takes the cache, RemoteConfig and mapper first and the ContentConfig
        // last, so its argument order differs from this method's parameter order; keep the two in
        // step when either changes.
        return new ContentConfigProvider(remoteConfigCache, remoteConfig, jsonMapper, config);
    }

    protected static Feature createFeature(FeatureStorage featureStorage, RuleEngine ruleEngine) {
        return new Feature(featureStorage, ruleEngine);
    }

    protected static FeatureFetchListener createFeatureFetchListener(Feature feature,
                                                                     RemoteConfig remoteConfig, RuleEngine ruleEngine) {
        return new FeatureFetchListener(feature, remoteConfig, ruleEngine);
    }

    protected static Hints createHints(RuleEngine ruleEngine, UiStorage uiStorage) {
        return new Hints(ruleEngine, uiStorage);
    }

    protected static SphereDialogsConfigProvider createRemoteSphereDialogsConfigProvider(RemoteConfig remoteConfig, JSONMapper jsonMapper,
                                                                                         SphereDialogsConfigProvider fallbackProvider) {
        // The result takes a fallback of the same interface it implements;
        // createLocalSphereDialogsConfigProvider below builds one of that type from a Context.
        return new RemoteSphereDialogsConfigProvider(remoteConfig, jsonMapper, fallbackProvider);
    }

    protected static SphereDialogsConfigProvider createLocalSphereDialogsConfigProvider(Context context, JSONMapper jsonMapper) {
        return new LocalSphereDialogsConfigProvider(context, jsonMapper);
    }

    protected static ShareConfigProvider createRemoteShareConfigProvider(RemoteConfig remoteConfig,
                                                                           JSONMapper jsonMapper,
                                                                           ShareConfigProvider fallbackSharingConfigProvider) {
        // As with sphere dialogs, the fallback is itself a ShareConfigProvider, and
        // createLocalShareConfigProvider returns one of that type.
        return new RemoteShareConfigProvider(remoteConfig, jsonMapper, fallbackSharingConfigProvider);
    }

    protected static ShareConfigProvider createLocalShareConfigProvider(Context context, JSONMapper jsonMapper) {
        return new LocalShareConfigProvider(context, jsonMapper);
    }

    protected static DefaultConfigValueProvider createDefaultConfigValueProvider(Context context) {
        return new DefaultConfigValueProviderImpl(context);
    }

    protected static SuperPowerConfigProvider createSuperPowerConfigProvider(RemoteConfig remoteConfig, JSONMapper jsonMapper,
                                                                             DefaultConfigValueProvider defaultConfigValueProvider) {
        // The DefaultConfigValueProvider argument can come from createDefaultConfigValueProvider,
        // which needs only a Context.
        return new SuperPowerConfigProviderImpl(remoteConfig, jsonMapper, defaultConfigValueProvider);
    }
}
