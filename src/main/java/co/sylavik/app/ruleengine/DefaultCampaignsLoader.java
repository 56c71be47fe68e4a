/*
 * Loads rule-engine campaigns bundled with the app as raw JSON resources, looking up a resource id
 * by campaign id and parsing the text with the shared JSONMapper.
 */
package co.sylavik.app.ruleengine;

import android.content.Context;

import co.sylavik.app.util.IOUtils;
import co.sylavik.shared.ruleengine.Campaign;
import co.sylavik.shared.ruleengine.CampaignLoader;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

class DefaultCampaignsLoader implements CampaignLoader {

    // Campaign id to raw resource id of its bundled json
    private static final ImmutableMap<String, Integer> campaignResourceIds = new ImmutableMap.Builder<String, Integer>()
            .build();

    private final Context context;
    private final JSONMapper jsonMapper;

    DefaultCampaignsLoader(Context context, JSONMapper jsonMapper) {
        this.context = context;
        this.jsonMapper = jsonMapper;
    }

    /**
     * Returns a fresh ArrayList on each call, so callers may modify it without touching the
     * immutable map.
     */
    @Override
    public List<String> getKeys() {
        // The ids offered are the map's key set, fixed when the class loads.
        return new ArrayList<>(campaignResourceIds.keySet());
    }

    @Override
    public Campaign load(String campaignId) throws Exception {
        String json = IOUtils.readRawResource(context, campaignResourceIds.get(campaignId));
        // A null or empty read yields null instead of a Campaign. Parse errors from readValue
        // propagate through the throws clause.
        return !Strings.isNullOrEmpty(json) ? jsonMapper.readValue(json, Campaign.class) : null;
    }

}
