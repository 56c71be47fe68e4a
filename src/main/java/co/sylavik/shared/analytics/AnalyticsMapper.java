/*
 * Flattens referrer install data into an EventProperties map for the Install via Referrer event,
 * copying each field only when it is non-empty.
 */
package co.sylavik.shared.analytics;

import co.sylavik.shared.referrer.ReferrerData;
import co.sylavik.shared.util.Strings;

/**
 * This class is responsible for mapping something to the properties
 * for the analytics application
 */
public class AnalyticsMapper {

    /**
     * Maps the ReferrerData to the EventProperties
     * @param referrerData the referrerData
     * @return the EventProperties containing the values
     */
    public static Analytics.EventProperties toProperties(ReferrerData referrerData){
        // A fresh mutable map is built on each call, so callers may add to the result.
        Analytics.EventProperties eventProperties = new Analytics.EventProperties();
        // A null referrerData throws NullPointerException on this field access. The raw referrer
        // goes under Value, while the UTM fields get referrer-prefixed keys. Example: data with
        // only utmSource set yields a map holding just referrerUtmSource.
        String value = referrerData.referrer;
        if (!Strings.isNullOrEmpty(value)) {
            eventProperties.put("Value", value);
        }
        String referrerUtmCampaign = referrerData.utmCampaign;
        if (!Strings.isNullOrEmpty(referrerUtmCampaign)) {
            eventProperties.put("referrerUtmCampaign", referrerUtmCampaign);
        }
        String referrerUtmSource = referrerData.utmSource;
        if (!Strings.isNullOrEmpty(referrerUtmSource)) {
            eventProperties.put("referrerUtmSource", referrerUtmSource);
        }
        String referrerUtmMedium = referrerData.utmMedium;
        if (!Strings.isNullOrEmpty(referrerUtmMedium)) {
            eventProperties.put("referrerUtmMedium", referrerUtmMedium);
        }
        String referrerUtmTerm = referrerData.utmTerm;
        if (!Strings.isNullOrEmpty(referrerUtmTerm)) {
            eventProperties.put("referrerUtmTerm", referrerUtmTerm);
        }
        String referrerUtmContent = referrerData.utmContent;
        if (!Strings.isNullOrEmpty(referrerUtmContent)) {
            eventProperties.put("referrerUtmContent", referrerUtmContent);
        }
        return eventProperties;
    }

}
