package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate34. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate34 extends Update {

    private final Provider<KeyValueStorage> inAppMessagesStorage;
    private final Provider<InteractionScheduler> interactionScheduler;

    public AndroidUpdate34(Provider<KeyValueStorage> inAppMessagesStorage, Provider<InteractionScheduler> interactionScheduler) {
        this.inAppMessagesStorage = inAppMessagesStorage;
        this.interactionScheduler = interactionScheduler;
    }

    @Override
    public void apply() {
    }
}
