/*
 * Supplies the bundled-resource CampaignLoader. Each get resolves a Context and a JSONMapper and
 * passes them to RuleEngineModule.createDefaultCampaignLoader, which builds a
 * DefaultCampaignsLoader.
 */
package co.sylavik.app.ruleengine;

import android.content.Context;

import co.sylavik.shared.ruleengine.CampaignLoader;
import co.sylavik.shared.util.JSONMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuleEngineModule_ProvideDefaultCampaignLoaderFactory implements Factory<CampaignLoader> {
    private final RuleEngineModule module;
    private final Provider<Context> contextProvider;
    private final Provider<JSONMapper> jsonMapperProvider;

    private RuleEngineModule_ProvideDefaultCampaignLoaderFactory(RuleEngineModule module, Provider<Context> contextProvider, Provider<JSONMapper> jsonMapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.jsonMapperProvider = jsonMapperProvider;
    }

    @Override
    public CampaignLoader get() {
        // The result is typed only as the CampaignLoader interface. checkNotNull throws rather
        // than returning null.
        return Preconditions.checkNotNull(RuleEngineModule.createDefaultCampaignLoader(contextProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The only entry point, because the constructor is private. Every call creates a separate
     * factory.
     */
    public static Factory<CampaignLoader> create(RuleEngineModule module, Provider<Context> contextProvider, Provider<JSONMapper> jsonMapperProvider) {
        return new RuleEngineModule_ProvideDefaultCampaignLoaderFactory(module, contextProvider, jsonMapperProvider);
    }
}
