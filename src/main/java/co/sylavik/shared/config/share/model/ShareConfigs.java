/*
 * Holds share settings parsed from JSON: a share id plus a map from string keys to Config entries,
 * each a set of optional text, link, image, invite, social and UTM strings. Readers look up an
 * entry by key or take the one under the reserved "default" key. validate checks the id and
 * requires all six ReservedKeys, then asks every Config to validate itself. Lookups that expect
 * the reserved entries hold only after it passes. Config compares by value across its seventeen
 * fields and can be built in one call with newInstance.
 */
package co.sylavik.shared.config.share.model;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Preconditions;

import java.util.Map;

public class ShareConfigs implements Validate {
    /**
     * No setter exists in this class; validate rejects both null and "" here, with the message
     * "shareId==nullOrEmpty".
     */
    String shareId;
    /**
     * Keyed by config name, with the required names in ReservedKeys. While this is null, both
     * lookups and the reserved-key checks in validate throw NullPointerException.
     */
    Map<String, Config> configs;

    public String getShareId() {
        return shareId;
    }

    /**
     * Returns null for a key with no entry; there is no fallback to the default entry here, so
     * callers who want one must call getDefaultConfig themselves.
     */
    public Config getConfigForKey(String key) {
        return configs.get(key);
    }

    /**
     * Looks up the entry under "default"; it is null when absent, a case that a passing validate
     * rules out.
     */
    public Config getDefaultConfig() {
        return configs.get(ReservedKeys.DEFAULT);
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotEmpty(shareId, "shareId==nullOrEmpty");
        Preconditions.checkArgument(configs.containsKey(ReservedKeys.DEFAULT),
                "missing reserved config with key=[ %s ]", ReservedKeys.DEFAULT);
        Preconditions.checkArgument(configs.containsKey(ReservedKeys.PROFILE),
                "missing reserved config with key=[ %s ]", ReservedKeys.PROFILE);
        Preconditions.checkArgument(configs.containsKey(ReservedKeys.GOAL),
                "missing reserved config with key=[ %s ]", ReservedKeys.GOAL);
        Preconditions.checkArgument(configs.containsKey(ReservedKeys.SKILLLEVEL_LETTER),
                "missing reserved config with key=[ %s ]", ReservedKeys.SKILLLEVEL_LETTER);
        Preconditions.checkArgument(configs.containsKey(ReservedKeys.CHALLENGE),
                "missing reserved config with key=[ %s ]", ReservedKeys.CHALLENGE);
        Preconditions.checkArgument(configs.containsKey(ReservedKeys.WEBVIEW),
                "missing reserved config with key=[ %s ]", ReservedKeys.WEBVIEW);
        // Non-reserved entries are validated too, so one bad extra entry fails the whole object; a
        // null entry value throws NullPointerException here.
        for (Map.Entry<String, Config> configEntry : configs.entrySet()) {
            configEntry.getValue().validate();
        }
    }

    /**
     * Keys of configs that must be present.
     */
    public static class ReservedKeys {
        /**
         * Plain "default", without the reserved_ prefix that the other five keys carry.
         */
        public static final String DEFAULT = "default";
        public static final String PROFILE = "reserved_profile";
        public static final String GOAL = "reserved_goal";
        public static final String SKILLLEVEL_LETTER = "reserved_skilllevel_letter";
        public static final String CHALLENGE = "reserved_challenge";
        public static final String WEBVIEW = "reserved_webview";

        /**
         * Throwing as well as being private stops instantiation even through reflection.
         */
        private ReservedKeys() {
            //private constructor to disable instantiation
            throw new AssertionError();
        }
    }

    /**
     * A single share configuration.
     */
    public static class Config implements Validate {

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        /**
         * Every field may be null except shareText, which validate requires to be non-empty.
         * shareLink may be null but not the empty string, and the getters return values as stored,
         * with no defaulting.
         */
        private String shareText;
        private String shareLink;
        private String shareImage;
        private String appInviteShareText;
        private String appInviteEmailSubject;
        private String appInviteEmailContent;
        private String appInviteEmailContentHtml;
        /**
         * These three values are only stored and compared; nothing in this class reads or checks
         * them otherwise.
         */
        private String socialSt;
        private String socialSd;
        private String socialSi;
        /**
         * Each of the five UTM values has a has* check that is true only for non-empty text, so
         * callers can leave out absent parameters.
         */
        private String utmContent;
        private String utmMedium;
        private String utmSource;
        private String utmCampaign;
        private String utmTerm;
        private String textPreview;
        private String imagePreview;

        public String getShareText() {
            return shareText;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public String getShareImage() {
            return shareImage;
        }

        /**
         * Only some fields have has* checks: the invite share text, both invite email bodies and
         * the five UTM values; the invite email subject has none.
         */
        public boolean hasAppInviteShareText() {
            return Strings.isNotEmpty(appInviteShareText);
        }

        public String getAppInviteShareText() {
            return appInviteShareText;
        }

        public void setAppInviteShareText(String appInviteShareText) {
            this.appInviteShareText = appInviteShareText;
        }

        public String getAppInviteEmailSubject() {
            return appInviteEmailSubject;
        }

        public void setAppInviteEmailSubject(String appInviteEmailSubject) {
            this.appInviteEmailSubject = appInviteEmailSubject;
        }

        public String getAppInviteEmailContent() {
            return appInviteEmailContent;
        }

        public void setAppInviteEmailContent(String appInviteEmailContent) {
            this.appInviteEmailContent = appInviteEmailContent;
        }

        public boolean hasAppInviteEmailContentHtml() {
            return Strings.isNotEmpty(appInviteEmailContentHtml);
        }

        public boolean hasAppInviteEmailContent() {
            return Strings.isNotEmpty(appInviteEmailContent);
        }

        public String getAppInviteEmailContentHtml() {
            return appInviteEmailContentHtml;
        }

        public void setAppInviteEmailContentHtml(String appInviteEmailContentHtml) {
            this.appInviteEmailContentHtml = appInviteEmailContentHtml;
        }

        public String getSocialSt() {
            return socialSt;
        }

        public void setSocialSt(String socialSt) {
            this.socialSt = socialSt;
        }

        public String getSocialSd() {
            return socialSd;
        }

        public void setSocialSd(String socialSd) {
            this.socialSd = socialSd;
        }

        public String getSocialSi() {
            return socialSi;
        }

        public void setSocialSi(String socialSi) {
            this.socialSi = socialSi;
        }

        public boolean hasUtmContent() {
            return Strings.isNotEmpty(utmContent);
        }

        public String getUtmContent() {
            return utmContent;
        }

        public void setUtmContent(String utmContent) {
            this.utmContent = utmContent;
        }

        public boolean hasUtmMedium() {
            return Strings.isNotEmpty(utmMedium);
        }

        public String getUtmMedium() {
            return utmMedium;
        }

        public void setUtmMedium(String utmMedium) {
            this.utmMedium = utmMedium;
        }

        public boolean hasUtmSource() {
            return Strings.isNotEmpty(utmSource);
        }

        public String getUtmSource() {
            return utmSource;
        }

        public void setUtmSource(String utmSource) {
            this.utmSource = utmSource;
        }

        public boolean hasUtmCampaign() {
            return Strings.isNotEmpty(utmCampaign);
        }

        public String getUtmCampaign() {
            return utmCampaign;
        }

        public void setUtmCampaign(String utmCampaign) {
            this.utmCampaign = utmCampaign;
        }

        public boolean hasUtmTerm() {
            return Strings.isNotEmpty(utmTerm);
        }

        public String getUtmTerm() {
            return utmTerm;
        }

        public void setUtmTerm(String utmTerm) {
            this.utmTerm = utmTerm;
        }

        public String getTextPreview() {
            return textPreview;
        }

        public void setTextPreview(String textPreview) {
            this.textPreview = textPreview;
        }

        public String getImagePreview() {
            return imagePreview;
        }

        public void setImagePreview(String imagePreview) {
            this.imagePreview = imagePreview;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Config config = (Config) o;

            if (shareText != null ? !shareText.equals(config.shareText) : config.shareText != null)
                return false;
            if (shareLink != null ? !shareLink.equals(config.shareLink) : config.shareLink != null)
                return false;
            if (shareImage != null ? !shareImage.equals(config.shareImage) : config.shareImage != null)
                return false;
            if (appInviteShareText != null ? !appInviteShareText.equals(config.appInviteShareText) : config.appInviteShareText != null)
                return false;
            if (appInviteEmailSubject != null ? !appInviteEmailSubject.equals(config.appInviteEmailSubject) : config.appInviteEmailSubject != null)
                return false;
            if (appInviteEmailContent != null ? !appInviteEmailContent.equals(config.appInviteEmailContent) : config.appInviteEmailContent != null)
                return false;
            if (appInviteEmailContentHtml != null ? !appInviteEmailContentHtml.equals(config.appInviteEmailContentHtml) : config.appInviteEmailContentHtml != null)
                return false;
            if (socialSt != null ? !socialSt.equals(config.socialSt) : config.socialSt != null)
                return false;
            if (socialSd != null ? !socialSd.equals(config.socialSd) : config.socialSd != null)
                return false;
            if (socialSi != null ? !socialSi.equals(config.socialSi) : config.socialSi != null)
                return false;
            if (utmContent != null ? !utmContent.equals(config.utmContent) : config.utmContent != null)
                return false;
            if (utmMedium != null ? !utmMedium.equals(config.utmMedium) : config.utmMedium != null)
                return false;
            if (utmSource != null ? !utmSource.equals(config.utmSource) : config.utmSource != null)
                return false;
            if (utmCampaign != null ? !utmCampaign.equals(config.utmCampaign) : config.utmCampaign != null)
                return false;
            if (textPreview != null ? !textPreview.equals(config.textPreview) : config.textPreview != null)
                return false;
            if (imagePreview != null ? !imagePreview.equals(config.imagePreview) : config.imagePreview != null)
                return false;
            // utmTerm is compared last, after textPreview and imagePreview, but it still counts;
            // the order of the field checks does not change the result.
            return utmTerm != null ? utmTerm.equals(config.utmTerm) : config.utmTerm == null;
        }

        @Override
        public int hashCode() {
            int result = shareText != null ? shareText.hashCode() : 0;
            result = 31 * result + (shareLink != null ? shareLink.hashCode() : 0);
            result = 31 * result + (shareImage != null ? shareImage.hashCode() : 0);
            result = 31 * result + (appInviteShareText != null ? appInviteShareText.hashCode() : 0);
            result = 31 * result + (appInviteEmailSubject != null ? appInviteEmailSubject.hashCode() : 0);
            result = 31 * result + (appInviteEmailContent != null ? appInviteEmailContent.hashCode() : 0);
            result = 31 * result + (appInviteEmailContentHtml != null ? appInviteEmailContentHtml.hashCode() : 0);
            result = 31 * result + (socialSt != null ? socialSt.hashCode() : 0);
            result = 31 * result + (socialSd != null ? socialSd.hashCode() : 0);
            result = 31 * result + (socialSi != null ? socialSi.hashCode() : 0);
            result = 31 * result + (utmContent != null ? utmContent.hashCode() : 0);
            result = 31 * result + (utmMedium != null ? utmMedium.hashCode() : 0);
            result = 31 * result + (utmSource != null ? utmSource.hashCode() : 0);
            result = 31 * result + (utmCampaign != null ? utmCampaign.hashCode() : 0);
            result = 31 * result + (utmTerm != null ? utmTerm.hashCode() : 0);
            result = 31 * result + (textPreview != null ? textPreview.hashCode() : 0);
            result = 31 * result + (imagePreview != null ? imagePreview.hashCode() : 0);
            return result;
        }

        @Override
        public void validate() throws RuntimeException {
            Preconditions.checkNotEmpty(shareText, "shareText==nullOrEmpty");
            Preconditions.checkArgument(shareLink == null || !shareLink.isEmpty(), "shareLink is empty");
        }

        /**
         * Arguments map to fields in parameter order. Because all seventeen are Strings, swapped
         * arguments compile without complaint, and the returned Config is not validated.
         */
        public static Config newInstance(String shareText, String shareLink,
                                         String shareImage, String appInviteShareText, String appInviteEmailSubject,
                                         String appInviteEmailContent, String appInviteEmailContentHtml,
                                         String socialSt, String socialSd, String socialSi,
                                         String utmContent, String utmMedium, String utmSource,
                                         String utmCampaign, String utmTerm, String textPreview, String imagePreview) {
            Config config = new Config();
            config.shareText = shareText;
            config.shareLink = shareLink;
            config.shareImage = shareImage;
            config.appInviteShareText = appInviteShareText;
            config.appInviteEmailSubject = appInviteEmailSubject;
            config.appInviteEmailContent = appInviteEmailContent;
            config.appInviteEmailContentHtml = appInviteEmailContentHtml;
            config.socialSt = socialSt;
            config.socialSd = socialSd;
            config.socialSi = socialSi;
            config.utmContent = utmContent;
            config.utmMedium = utmMedium;
            config.utmSource = utmSource;
            config.utmCampaign = utmCampaign;
            config.utmTerm = utmTerm;
            config.textPreview = textPreview;
            config.imagePreview = imagePreview;
            return config;
        }
    }
}
