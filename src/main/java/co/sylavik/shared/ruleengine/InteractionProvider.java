/*
 * Builds the active interaction list from the loaders that the source setting selects, leaves out
 * ids the storage marks disabled, and sorts the list by ascending priority. getInteractions builds
 * the list lazily and reload rebuilds it, and both hold the object's lock. The constructor
 * registers for remote config fetches, and a successful fetch for the prod or rc-only source
 * rebuilds the list on a background task. For a prod source in the prod environment, the new list
 * is then handed to the scheduler.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.function.StringSupplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InteractionProvider implements RemoteConfig.FetchListener {
    /**
     * Orders lower priority values first: priorities 5, 1 and an unset one give the order 1, 5,
     * then the unset Integer.MAX_VALUE.
     */
    private static final Comparator<Interaction> PRIORITY_ORDER = (i1, i2) -> comparePriority(i1, i2);

    private static int comparePriority(Interaction lhs, Interaction rhs) {
        return lhs.getPriority() - rhs.getPriority();
    }

    // Injected
    private final InteractionLoader remoteLoader;
    /**
     * Each loader may be null, in which case its source adds nothing.
     */
    private final InteractionLoader rawLoader;
    private final InteractionLoader localLoader;

    private final InteractionScheduler scheduler;
    private final InteractionStorage storage;
    private final StringSupplier source;
    private final StringSupplier environment;

    // State
    private List<Interaction> interactions;

    public InteractionProvider(RemoteConfig remoteConfig, InteractionLoader remoteLoader,
                               InteractionLoader rawLoader,
                               InteractionLoader localLoader,
                               InteractionScheduler scheduler, InteractionStorage storage,
                               StringSupplier source, StringSupplier environment) {

        this.remoteLoader = remoteLoader;
        this.rawLoader = rawLoader;
        this.localLoader = localLoader;

        this.scheduler = scheduler;
        this.storage = storage;

        this.source = source;
        this.environment = environment;

        // From here fetch callbacks can reach this object, possibly before the first
        // getInteractions call; reload then builds the list.
        remoteConfig.addFetchListener(this);
    }

    /**
     * Lazy initialize and return registered interactions
     *
     * @return List of interactions
     */
    public final synchronized List<Interaction> getInteractions() {
        if (interactions == null) {
            interactions = buildInteractions();
        }
        // Returns the held list itself; reload swaps in a new list instead of changing it, so an
        // earlier reference keeps its old contents.
        return interactions;
    }

    /**
     * Force reload of interactions from the source.
     * Also change the scheduling of notification based on this change.
     */
    public final synchronized void reload() {
        // The rebuild starts from the sources, so an interaction missing from every source or
        // disabled leaves the list.
        interactions = buildInteractions();

        // Both checks must pass; any other source or environment updates the list without
        // rescheduling.
        if (source.getAsString().equals("prod")
                && environment.getAsString().equals("prod")) {
            scheduler.rescheduleInteractions(interactions);
        }
    }

    @Override
    public final void onFetchCompleted(boolean isSuccessful) {
        // Fetch results only matter to sources that read remote config; failed fetches and the
        // other sources keep the current list.
        if (isSuccessful && (source.getAsString().equals("prod") || source.getAsString().equals("rc-only"))) {
            Task.callInBackground(this::reloadAsync);
        }
    }

    private Object reloadAsync() throws Exception {
        reload();
        return null;
    }


    /**
     * Sources are merged into a new list. An unknown source returns the previous list sorted, or
     * an empty list on the first build.
     */
    private List<Interaction> buildInteractions() {
        List<Interaction> interactions = new ArrayList<>();

        switch (source.getAsString()) {
            // Raw folder first, then remote config, so a remote interaction replaces a raw one
            // with the same id, the reverse of the campaign order: raw {a, b} then remote {b}
            // gives [a, b(remote)] before sorting.
            case "prod":
                addFromRawFolder(interactions);
                addFromRemoteConfig(interactions);
                break;
            case "local-only":
                addFromLocalFolder(interactions);
                break;
            case "rc-only":
                addFromRemoteConfig(interactions);
                break;
            case "default-only":
                addFromRawFolder(interactions);
                break;
            default:
                // Null only before the first build, since buildInteractions never returns null.
                if (this.interactions != null) {
                    interactions.addAll(this.interactions);
                }
                break;

        }
        // Collections.sort is stable, so interactions with equal priority keep their merge order.
        Collections.sort(interactions, PRIORITY_ORDER);
        return interactions;
    }

    private void addFromRawFolder(List<Interaction> interactions) {
        if (rawLoader == null) {
            return;
        }
        List<String> interactionIds = rawLoader.getKeys();
        for (String interactionId : interactionIds) {
            // Each key is loaded separately; a failure is logged and skips only that key.
            try {
                Interaction defaultInteraction = rawLoader.load(interactionId);
                if (defaultInteraction != null) {
                    // Disabled ids are not merged.
                    if (!storage.isDisabled(defaultInteraction.getId())) {
                        mergeInteraction(interactions, defaultInteraction);
                    }
                }
            } catch (Exception e) {
                Ln.error("InteractionProvider", e, "Failed to read default interaction from raw folder with id=[%1s] error=[%2s]", interactionId, e.getMessage());
            }
        }
    }


    private void addFromRemoteConfig(List<Interaction> interactions) {
        if (remoteLoader == null) {
            return;
        }
        List<String> interactionIds = remoteLoader.getKeys();
        for (String interactionKey : interactionIds) {
            try {
                Interaction remoteInteraction = remoteLoader.load(interactionKey);
                // Null from the loader means there is nothing to merge for this key.
                if (remoteInteraction != null) {
                    if (!storage.isDisabled(remoteInteraction.getId())) {
                        mergeInteraction(interactions, remoteInteraction);
                    }
                }
            } catch (Exception e) {
                Ln.error("InteractionProvider", e, "Failed to read interaction from remote config with key=[%1s] error=[%2s]", interactionKey, e.getMessage());
            }
        }
    }


    private void addFromLocalFolder(List<Interaction> interactions) {
        if (localLoader == null) {
            return;
        }
        List<String> interactionFilePaths = localLoader.getKeys();
        for (String interactionFilePath : interactionFilePaths) {
            try {
                Interaction localInteraction = localLoader.load(interactionFilePath);
                if (localInteraction != null) {
                    if (!storage.isDisabled(localInteraction.getId())) {
                        mergeInteraction(interactions, localInteraction);
                    }
                }
            } catch (Exception e) {
                Ln.error("InteractionProvider", e, "Failed to read interaction from local folder with filePath=[%1s] error=[%2s]", interactionFilePath, e.getMessage());
            }
        }
    }


    /**
     * Replaces each entry with a matching id at its current position and appends only when none
     * matched; a replacement keeps the earlier entry's slot until the sort moves it.
     */
    private static void mergeInteraction(List<Interaction> interactions, Interaction interaction) {
        boolean replace = false;
        for (int i = 0; i < interactions.size(); i++) {
            Interaction defined = interactions.get(i);
            if (defined.getId().equals(interaction.getId())) {
                interactions.set(i, interaction);
                replace = true;
            }
        }
        if (!replace) {
            interactions.add(interaction);
        }
    }

}
