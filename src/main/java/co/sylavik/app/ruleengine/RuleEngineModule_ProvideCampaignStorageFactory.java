/*
 * Supplies CampaignStorage to the graph. create captures providers for the key-value store,
 * InteractionStorage and InteractionScheduler. Each get resolves all three and passes them to
 * RuleEngineModule.createCampaignStorage. The factory keeps no CampaignStorage of its own between
 * calls.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuleEngineModule_ProvideCampaignStorageFactory implements Factory<CampaignStorage> {
    private final RuleEngineModule module;
    private final Provider<KeyValueStorage> keyValueStorageProvider;
    private final Provider<InteractionStorage> interactionStorageProvider;
    private final Provider<InteractionScheduler> interactionSchedulerProvider;

    private RuleEngineModule_ProvideCampaignStorageFactory(RuleEngineModule module, Provider<KeyValueStorage> keyValueStorageProvider,
                                                           Provider<InteractionStorage> interactionStorageProvider,
                                                           Provider<InteractionScheduler> interactionSchedulerProvider) {
        this.module = module;
        this.keyValueStorageProvider = keyValueStorageProvider;
        this.interactionStorageProvider = interactionStorageProvider;
        this.interactionSchedulerProvider = interactionSchedulerProvider;
    }

    @Override
    public CampaignStorage get() {
        // The providers are called left to right, so the key-value store is resolved first and the
        // scheduler last. A null from the module method becomes a NullPointerException carrying
        // the message, never a null CampaignStorage.
        return Preconditions.checkNotNull(RuleEngineModule.createCampaignStorage(keyValueStorageProvider.get(), interactionStorageProvider.get(), interactionSchedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The only way to build this factory, since the constructor is private. It takes the providers
     * in the same order get later uses them.
     */
    public static Factory<CampaignStorage> create(RuleEngineModule module, Provider<KeyValueStorage> keyValueStorageProvider,
                                                  Provider<InteractionStorage> interactionStorageProvider, Provider<InteractionScheduler> interactionSchedulerProvider) {
        return new RuleEngineModule_ProvideCampaignStorageFactory(module, keyValueStorageProvider, interactionStorageProvider, interactionSchedulerProvider);
    }
}
