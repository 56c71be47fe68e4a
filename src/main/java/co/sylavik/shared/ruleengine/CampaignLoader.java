package co.sylavik.shared.ruleengine;

import java.util.List;

/**
 * Lists the campaigns of one source by key and reads each one.
 */
public interface CampaignLoader {
    List<String> getKeys();

    Campaign load(String key) throws Exception;
}
