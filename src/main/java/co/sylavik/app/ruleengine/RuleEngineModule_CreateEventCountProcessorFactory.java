/*
 * Supplies the EventCountProcessor to a Dagger graph from
 * RuleEngineModule.createEventCountProcessor. Unlike the namespace factories next to it, this one
 * resolves the event counter storage eagerly: the storage provider's get() runs inside every get()
 * here, before the module method is called.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.eventcounter.EventCountProcessor;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateEventCountProcessorFactory implements Factory<EventCountProcessor> {
  private final Provider<EventCounterStorage> eventCounterStorageProvider;

  public RuleEngineModule_CreateEventCountProcessorFactory(Provider<EventCounterStorage> eventCounterStorageProvider) {
    this.eventCounterStorageProvider = eventCounterStorageProvider;
  }

  @Override
  public EventCountProcessor get() {
    // If fetching the storage throws, no processor is built. A null processor ends in
    // NullPointerException.
    return Preconditions.checkNotNull(RuleEngineModule.createEventCountProcessor(eventCounterStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateEventCountProcessorFactory create(Provider<EventCounterStorage> eventCounterStorageProvider) {
    return new RuleEngineModule_CreateEventCountProcessorFactory(eventCounterStorageProvider);
  }
}
