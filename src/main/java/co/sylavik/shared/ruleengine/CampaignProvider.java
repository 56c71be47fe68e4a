/*
 * Builds the active campaign list from the loaders that the source setting selects, leaves out ids
 * the storage marks disabled, and keeps the list until a reload. The list is built lazily on the
 * first getCampaigns call and rebuilt by reload, and both hold the object's lock, so a rebuild
 * never overlaps a read of the field. Remote config fetches drive reloads: the constructor
 * registers this object as a listener, and a successful fetch for the prod or rc-only source
 * rebuilds the list on a background task.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.function.StringSupplier;

import java.util.ArrayList;
import java.util.List;

public class CampaignProvider implements RemoteConfig.FetchListener {


    // Injected
    private final CampaignLoader remoteLoader;
    /**
     * Any loader may be null; its add method then adds nothing.
     */
    private final CampaignLoader rawLoader;
    private final CampaignLoader localLoader;

    private final CampaignStorage campaignStorage;
    private final StringSupplier source;
    private final StringSupplier environment;
    private final InteractionScheduler scheduler;

    // State
    private List<Campaign> campaigns;

    public CampaignProvider(RemoteConfig remoteConfig, CampaignLoader remoteLoader,
                            CampaignLoader rawLoader,
                            CampaignLoader localLoader,
                            CampaignStorage campaignStorage,
                            StringSupplier source, StringSupplier environment,
                            InteractionScheduler scheduler) {
        this.remoteLoader = remoteLoader;
        this.rawLoader = rawLoader;
        this.localLoader = localLoader;

        this.campaignStorage = campaignStorage;

        this.source = source;
        this.environment = environment;
        this.scheduler = scheduler;
        // Fetch callbacks can reach this object from here on, even before getCampaigns has built a
        // list; reload then builds it.
        remoteConfig.addFetchListener(this);
    }

    /**
     * Lazy initialize and return registered campaigns
     *
     * @return List of campaigns
     */
    public final synchronized List<Campaign> getCampaigns() {
        if (campaigns == null) {
            campaigns = buildCampaigns();
        }
        // Callers get the held list itself; reload assigns a new list rather than changing this
        // one, so a reference taken earlier keeps the old contents.
        return campaigns;
    }

    /**
     * Force reload of campaign from the source.
     * Also change the scheduling of notification based on this change.
     */
    public final synchronized void reload() {
        // The rebuild starts from the sources, so a campaign that disappears from every source
        // or is disabled leaves the list.
        campaigns = buildCampaigns();

        // Both values must be exactly "prod"; any other source or environment rebuilds the list
        // but leaves the scheduling as it was.
        if (environment.getAsString().equals("prod")
                && source.getAsString().equals("prod")) {
            scheduler.rescheduleCampaigns(campaigns);
        }
    }

    @Override
    public final void onFetchCompleted(boolean isSuccessful) {
        // Only the prod and rc-only builds read remote config, so fetches are ignored for the
        // other sources, and a failed fetch leaves the list as it is.
        if (isSuccessful && (source.getAsString().equals("prod") || source.getAsString().equals("rc-only"))) {
            // reload takes the lock and runs every loader, so running it on a background task
            // keeps the fetch callback from waiting on that work.
            Task.callInBackground(this::reloadAsync);
        }
    }

    private Object reloadAsync() throws Exception {
        reload();
        return null;
    }

    /**
     * Sources are merged in order into a new list. A later source
     * replaces an earlier entry with the same id. Unknown source values return the previous list
     * unchanged, or an empty list on the first build.
     */
    private List<Campaign> buildCampaigns() {
        List<Campaign> campaigns = new ArrayList<>();

        // For prod, remote config entries are merged first and raw folder entries second, so a raw
        // folder campaign replaces a remote one with the same id: remote {a, b} then raw {b, c}
        // gives [a, b(raw), c].
        switch (source.getAsString()) {
            case "prod":
                addFromRemoteConfig(campaigns);
                addFromRawFolder(campaigns);
                break;
            case "local-only":
                addFromLocalFolder(campaigns);
                break;
            case "rc-only":
                addFromRemoteConfig(campaigns);
                break;
            case "default-only":
                addFromRawFolder(campaigns);
                break;
            default:
                // this.campaigns is null only before the first build, which gives an empty list
                // here.
                if (this.campaigns != null) {
                    campaigns.addAll(this.campaigns);
                }
                break;

        }
        return campaigns;
    }

    private void addFromRawFolder(List<Campaign> campaigns) {
        if (rawLoader == null) {
            return;
        }
        List<String> campaignIds = rawLoader.getKeys();
        for (String campaignId : campaignIds) {
            // Each key is loaded on its own; an exception for one key is logged and the loop goes
            // on, so one bad entry drops only that campaign.
            try {
                Campaign defaultCampaign = rawLoader.load(campaignId);
                // A loader may return null for a key, which is then skipped.
                if (defaultCampaign != null) {
                    // Disabled ids are not merged.
                    if (!campaignStorage.isDisabled(defaultCampaign.getId())) {
                        mergeCampaign(campaigns, defaultCampaign);
                    }
                }
            } catch (Exception e) {
                Ln.error("CampaignProvider", e, "Failed to read campaign from raw folder with id=[%1s] error=[%2s]", campaignId, e.getMessage());
            }
        }
    }

    private void addFromRemoteConfig(List<Campaign> campaigns) {
        if (remoteLoader == null) {
            return;
        }
        List<String> campaignIds = remoteLoader.getKeys();
        for (String campaignKey : campaignIds) {
            try {
                Campaign remoteCampaign = remoteLoader.load(campaignKey);
                if (remoteCampaign != null) {
                    if (!campaignStorage.isDisabled(remoteCampaign.getId())) {
                        mergeCampaign(campaigns, remoteCampaign);
                    }
                }
            } catch (Exception e) {
                Ln.error("CampaignProvider", e, "Failed to read campaign from remote config with key=[%1s] error=[%2s]", campaignKey, e.getMessage());
            }
        }
    }

    private void addFromLocalFolder(List<Campaign> campaigns) {
        if (localLoader == null) {
            return;
        }
        List<String> campaignFilePaths = localLoader.getKeys();
        for (String campaignFilePath : campaignFilePaths) {
            try {
                Campaign localCampaign = localLoader.load(campaignFilePath);
                if (localCampaign != null) {
                    if (!campaignStorage.isDisabled(localCampaign.getId())) {
                        mergeCampaign(campaigns, localCampaign);
                    }
                }
            } catch (Exception e) {
                Ln.error("CampaignProvider", e, "Failed to read campaign from local folder with filePath=[%1s] error=[%2s]", campaignFilePath, e.getMessage());
            }
        }
    }

    /**
     * Replaces every entry with the same id in place, keeping its position, and appends only when
     * none matched; since lists are built only through this method, at most one entry per id
     * exists.
     */
    private static void mergeCampaign(List<Campaign> campaigns, Campaign campaign) {
        boolean replace = false;
        for (int i = 0; i < campaigns.size(); i++) {
            Campaign defined = campaigns.get(i);
            if (defined.getId().equals(campaign.getId())) {
                campaigns.set(i, campaign);
                replace = true;
            }
        }
        if (!replace) {
            campaigns.add(campaign);
        }
    }


}
