/*
 * Immutable snapshot of a referrer and its UTM fields, built from a Builder whose public fields
 * are set directly.
 */
package co.sylavik.shared.referrer;

/**
 * The install referrer and its UTM parameters; a parameter that is missing stays null.
 */
public final class ReferrerData {
    public final String referrer;
    public final String utmCampaign;
    public final String utmSource;
    public final String utmMedium;
    public final String utmTerm;
    public final String utmContent;

    /**
     * Copies the builder's values at build time, so later changes to the builder, or building
     * again, leave this instance unchanged.
     */
    private ReferrerData(Builder builder) {
        referrer = builder.referrer;
        utmCampaign = builder.utmCampaign;
        utmSource = builder.utmSource;
        utmMedium = builder.utmMedium;
        utmTerm = builder.utmTerm;
        utmContent = builder.utmContent;
    }

    public static final class Builder {
        public String referrer;
        public String utmCampaign;
        public String utmSource;
        public String utmMedium;
        public String utmTerm;
        public String utmContent;

        public ReferrerData build() {
            return new ReferrerData(this);
        }
    }
}
