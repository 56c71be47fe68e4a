/*
 * Keys are the remote config keys that carry the campaign_ prefix; load parses the string stored
 * under one of them into a Campaign.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the campaigns held as JSON in remote config under keys starting with "campaign_".
 */
public class RemoteCampaignLoader implements CampaignLoader {
    static final String KEY_PREFIX = "campaign_";
    private final RemoteConfig remoteConfig;
    private final JSONMapper jsonMapper;

    public RemoteCampaignLoader(RemoteConfig remoteConfig, JSONMapper jsonMapper) {
        this.remoteConfig = remoteConfig;
        this.jsonMapper = jsonMapper;
    }

    @Override
    public List<String> getKeys() {
        Set<String> keys = remoteConfig.getKeys(KEY_PREFIX);
        // Copied into a new list, with a null set turned into an empty one, so callers always get
        // a list they can change.
        return keys != null ? new ArrayList<>(keys) : new ArrayList<>();
    }

    @Override
    public Campaign load(String key) throws Exception {
        String json = remoteConfig.getString(key);
        // A null or empty value gives null instead of a parse attempt.
        return !Strings.isNullOrEmpty(json) ? jsonMapper.readValue(json, Campaign.class) : null;
    }
}
