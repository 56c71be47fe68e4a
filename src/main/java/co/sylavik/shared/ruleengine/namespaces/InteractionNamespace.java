/*
 * Gives rule expressions the completion state of interactions from InteractionStorage: whether an
 * id is done, and how its done time compares with a duration expression.
 */
package co.sylavik.shared.ruleengine.namespaces;

import co.sylavik.shared.ruleengine.RuleEngineHelper;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.util.Lazy;

public class InteractionNamespace {
    public static final String VARIABLE_NAME = "interaction";
    private final Lazy<InteractionStorage> interactionStorageLazy;

    public InteractionNamespace(Lazy<InteractionStorage> interactionStorageLazy) {
        this.interactionStorageLazy = interactionStorageLazy;
    }

    public boolean since(String id, String duration) {
        // The helper is called without a reference time, unlike the ...At variants that
        // EventNamespace feeds from a RuleDateTime.
        return RuleEngineHelper.hasExpired(interactionStorageLazy.get().getDoneTime(id), duration);
    }

    public boolean within(String id, String duration) {
        return RuleEngineHelper.isWithinLast(interactionStorageLazy.get().getDoneTime(id), duration);
    }

    public boolean isDone(String id) {
        return interactionStorageLazy.get().isDone(id);
    }
}
