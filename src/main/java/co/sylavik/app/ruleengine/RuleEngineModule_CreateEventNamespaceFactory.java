/*
 * Supplies the EventNamespace to a Dagger graph from RuleEngineModule.createEventNamespace. It is
 * given the same EventCounterStorage type that the event count processor takes directly, but here
 * it is wrapped in DoubleCheck.lazy.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.namespaces.EventNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateEventNamespaceFactory implements Factory<EventNamespace> {
  private final Provider<EventCounterStorage> eventCounterStorageProvider;

  public RuleEngineModule_CreateEventNamespaceFactory(Provider<EventCounterStorage> eventCounterStorageProvider) {
    this.eventCounterStorageProvider = eventCounterStorageProvider;
  }

  @Override
  public EventNamespace get() {
    // Building the namespace therefore does not fetch the storage. The storage is fetched once, on
    // the first read of this Lazy.
    return Preconditions.checkNotNull(RuleEngineModule.createEventNamespace(DoubleCheck.lazy(eventCounterStorageProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateEventNamespaceFactory create(Provider<EventCounterStorage> eventCounterStorageProvider) {
    return new RuleEngineModule_CreateEventNamespaceFactory(eventCounterStorageProvider);
  }
}
