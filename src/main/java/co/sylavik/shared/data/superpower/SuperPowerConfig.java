/*
 * Maps challenge ids to super power config items under one config id, with a feedback deep link.
 * validate checks the id and map, then validates every item, so one bad super power anywhere fails
 * the whole config.
 */
package co.sylavik.shared.data.superpower;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.compat.Preconditions;

import java.util.Map;

public class SuperPowerConfig implements Validate
{
    private String id;

    private Map<String/*challengeId*/, SuperPowerConfigItem> configMap;

    /**
     * Not checked by validate and may be null.
     */
    private String feedbackDeepLink;

    @Override
    public void validate() throws RuntimeException
    {
        Preconditions.checkNotNull(id, "SuperPowerConfig id should not be null");
        Preconditions.checkNotNull(configMap, "ConfigMap should not be null");

        // Each item's validate also validates all its super powers, so the check cascades down to
        // every SuperPower.
        for (Map.Entry<String, SuperPowerConfigItem> entry : configMap.entrySet())
        {
            Preconditions.checkNotNull(entry.getKey(), "Found an empty challenge ID");
            entry.getValue().validate();
        }
    }

    public String getId()
    {
        return id;
    }

    public Map<String, SuperPowerConfigItem> getConfigMap()
    {
        return configMap;
    }

    public String getFeedbackDeepLink()
    {
        return feedbackDeepLink;
    }

    public static SuperPowerConfig createInstance(String id, Map<String, SuperPowerConfigItem> configMap, String feedbackDeepLink)
    {
        SuperPowerConfig config = new SuperPowerConfig();

        config.id = id;
        config.configMap = configMap;
        config.feedbackDeepLink = feedbackDeepLink;

        return config;
    }
}
