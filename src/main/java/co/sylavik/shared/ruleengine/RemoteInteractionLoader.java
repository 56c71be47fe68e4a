/*
 * Takes as keys the remote config keys that start with interaction_; load reads the string under
 * one key and parses it into an Interaction.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the interactions held as JSON in remote config under keys starting with "interaction_".
 */
public class RemoteInteractionLoader implements InteractionLoader {
    static final String KEY_PREFIX = "interaction_";
    private final RemoteConfig remoteConfig;
    private final JSONMapper jsonMapper;

    public RemoteInteractionLoader(RemoteConfig remoteConfig, JSONMapper jsonMapper) {
        this.remoteConfig = remoteConfig;
        this.jsonMapper = jsonMapper;
    }

    @Override
    public List<String> getKeys() {
        Set<String> keys = remoteConfig.getKeys(KEY_PREFIX);
        // A fresh list either way: the set's keys copied, or an empty list when the set is null,
        // so callers may change it.
        return keys != null ? new ArrayList<>(keys) : new ArrayList<>();
    }

    @Override
    public Interaction load(String key) throws Exception {
        String json = remoteConfig.getString(key);
        // A null or empty string returns null and is never parsed.
        return !Strings.isNullOrEmpty(json) ? jsonMapper.readValue(json, Interaction.class) : null;
    }
}
