/*
 * getKeys() returns the ids of the resource map as a list. load() reads the raw resource mapped to
 * one id through IOUtils and parses it with the JSON mapper.
 */
package co.sylavik.app.ruleengine;

import android.content.Context;

import co.sylavik.app.util.IOUtils;
import co.sylavik.shared.ruleengine.Interaction;
import co.sylavik.shared.ruleengine.InteractionLoader;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * InteractionLoader that reads interaction JSON bundled as raw resources, looked up by interaction id.
 */
public class DefaultInteractionsLoader implements InteractionLoader {
    private final Context context;
    private final JSONMapper jsonMapper;
    private final Map<String, Integer> interactionResourceIds;

    public DefaultInteractionsLoader(Context context, JSONMapper jsonMapper, Map<String, Integer> interactionResourceIds) {
        this.context = context;
        this.jsonMapper = jsonMapper;
        this.interactionResourceIds = interactionResourceIds;
    }

    @Override
    public List<String> getKeys() {
        // A fresh list is returned, so callers can change it without touching the map. Its order
        // follows the map's key order.
        return new ArrayList<>(interactionResourceIds.keySet());
    }

    @Override
    public Interaction load(String interactionId) throws Exception {
        String json = IOUtils.readRawResource(context, interactionResourceIds.get(interactionId));
        // A null or empty resource yields null rather than a parse attempt. Parse failures
        // propagate through the declared Exception.
        return !Strings.isNullOrEmpty(json) ? jsonMapper.readValue(json, Interaction.class) : null;
    }
}
