/*
 * Holds one share request: option, key, config, image path, a context flag and one typed payload,
 * which is a skill track, a skill level or a URL. The payload is assembled through a two-level
 * builder. Calling withSkillTrack, withSkillLevel or withUrl on ShareData.Builder records the
 * payload type and returns a nested builder that keeps a reference to the outer one, so a chain
 * can move on to payload fields. The nested build() just calls the outer build(), which turns only
 * the nested builder matching the recorded type into a payload before constructing the ShareData.
 */
package co.sylavik.shared.config.share.model;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.referrer.ReferrerData;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Preconditions;

public class ShareData {

    private String shareId;
    private ShareOption option;
    private String key;
    private ShareConfigs.Config config;
    private String shareImageFilePath;
    private SkillLevel skillLevel;
    private SkillTrack skillTrack;
    private ShareDataType type;
    private UrlShareData urlShareData;
    private boolean isContextSkillTrack;

    /**
     * Copies every builder field as it stands when build() runs; only the payload matching the
     * current type is built on that call, so read payloads according to getType().
     */
    ShareData(Builder builder) {
        shareId = builder.shareId;
        option = builder.option;
        key = builder.key;
        config = builder.config;
        shareImageFilePath = builder.shareImageFilePath;
        skillLevel = builder.skillLevel;
        skillTrack = builder.skillTrack;
        type = builder.type;
        urlShareData = builder.urlShareData;
        isContextSkillTrack = builder.isContextSkillTrack;
    }

    public String getShareId() {
        return shareId;
    }

    public ShareOption getOption() {
        return option;
    }

    public String getKey() {
        return key;
    }

    public ShareConfigs.Config getConfig() {
        return config;
    }

    public String getShareImageFilePath() {
        return shareImageFilePath;
    }

    public SkillTrack getSkillTrackData() {
        return skillTrack;
    }

    public SkillLevel getSkillLevelData() {
        return skillLevel;
    }

    public ShareDataType getType() {
        return type;
    }

    public UrlShareData getUrlShareData() {
        return urlShareData;
    }

    /**
     * True when the config has no share link, with null and empty counting alike; needs a non-null
     * config, since a ShareData built without withConfig throws NullPointerException here.
     */
    public boolean shouldGenerateShareLink() {
        return Strings.isNullOrEmpty(config.getShareLink());
    }

    /**
     * Set separately through withIsContextSkillTrack and not tied to the payload type; false
     * unless that method was called with true.
     */
    public boolean isContextSkillTrackDefined() {
        return isContextSkillTrack;
    }
    
    /**
     * Copies only the UTM fields the config reports as present onto a fresh ReferrerData builder,
     * so absent ones keep that builder's starting values; for example a config with just source
     * and medium yields referrer data with only those two set. Like shouldGenerateShareLink, it
     * needs a non-null config.
     */
    public ReferrerData createReferrerData() {
        final ReferrerData.Builder builder = new ReferrerData.Builder();
        if (config.hasUtmSource()) {
            builder.utmSource = config.getUtmSource();
        }
        if (config.hasUtmCampaign()) {
            builder.utmCampaign = config.getUtmCampaign();
        }
        if (config.hasUtmContent()) {
            builder.utmContent = config.getUtmContent();
        }
        if (config.hasUtmMedium()) {
            builder.utmMedium = config.getUtmMedium();
        }
        if (config.hasUtmTerm()) {
            builder.utmTerm = config.getUtmTerm();
        }
        return builder.build();
    }

    /**
     * Mutable and reusable: each build() creates a new ShareData from the current fields, and a
     * payload built by an earlier call stays in its field.
     */
    public static final class Builder {
        protected String shareId;
        protected ShareOption option;
        protected String key;
        protected ShareConfigs.Config config;
        protected String shareImageFilePath;
        protected ShareDataType type;
        protected SkillTrack skillTrack;
        protected SkillTrack.Builder skillTrackBuilder;
        protected SkillLevel skillLevel;
        protected SkillLevel.Builder skillLevelBuilder;
        protected UrlShareData urlShareData;
        protected UrlShareData.Builder urlShareDataBuilder;
        protected boolean isContextSkillTrack;

        public final Builder withId(String shareId) {
            this.shareId = shareId;
            return this;
        }

        public final Builder withOption(ShareOption option) {
            this.option = option;
            return this;
        }

        public final Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public final Builder withConfig(ShareConfigs.Config config) {
            this.config = config;
            return this;
        }

        public final Builder withShareImageFilePath(String shareImageFilePath) {
            this.shareImageFilePath = shareImageFilePath;
            return this;
        }

        public final Builder withIsContextSkillTrack(boolean isContextSkillTrack) {
            this.isContextSkillTrack = isContextSkillTrack;
            return this;
        }

        /**
         * Overwrites type and replaces any earlier skill-track builder with a fresh one, so fields
         * set on the earlier one are lost; of withSkillTrack, withSkillLevel and withUrl, the last
         * one called decides the type.
         */
        public final SkillTrack.Builder withSkillTrack() {
            type = ShareDataType.SKILL_TRACK;
            skillTrackBuilder = new SkillTrack.Builder(this);
            return skillTrackBuilder;
        }

        /**
         * Same pattern as withSkillTrack, recording SKILL_LEVEL.
         */
        public final SkillLevel.Builder withSkillLevel() {
            type = ShareDataType.SKILL_LEVEL;
            skillLevelBuilder = new SkillLevel.Builder(this);
            return skillLevelBuilder;
        }

        /**
         * Same pattern as withSkillTrack, recording URL.
         */
        public final UrlShareData.Builder withUrl() {
            type = ShareDataType.URL;
            urlShareDataBuilder = new UrlShareData.Builder(this);
            return urlShareDataBuilder;
        }

        /**
         * One of withSkillTrack, withSkillLevel or withUrl must come first, because switching on a
         * null type throws NullPointerException. For SKILL_TRACK, building the payload runs the
         * SkillTrack constructor's non-null check on the context skill track.
         */
        public final ShareData build() {
            switch (type) {
                case SKILL_LEVEL:
                    skillLevel = skillLevelBuilder.buildSkillLevel();
                    break;
                case SKILL_TRACK:
                    skillTrack = skillTrackBuilder.buildSkillTrack();
                    break;
                case URL:
                    urlShareData = urlShareDataBuilder.buildUrlShareData();
                    break;
                default:
                    break;
            }

            return new ShareData(this);
        }

    }

    /**
     * URL payload; neither its builder nor its constructor checks any field, so each may be null.
     */
    public static class UrlShareData {

        private String link;
        private String title;
        private String description;
        private String image;

        UrlShareData(Builder builder) {
            link = builder.link;
            title = builder.title;
            description = builder.description;
            image = builder.image;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public static final class Builder {
            protected ShareData.Builder shareDataBuilder;
            protected String link;
            protected String title;
            protected String description;
            protected String image;

            /**
             * Package-private; withUrl creates it and wires in the outer builder that build()
             * returns to.
             */
            Builder(ShareData.Builder shareDataBuilder) {
                this.shareDataBuilder = shareDataBuilder;
            }

            public final Builder withLink(String link) {
                this.link = link;
                return this;
            }

            public final Builder withTitle(String title) {
                this.title = title;
                return this;
            }

            public final Builder withDescription(String description) {
                this.description = description;
                return this;
            }

            public final Builder withImage(String image) {
                this.image = image;
                return this;
            }

            /**
             * Protected in a final class, so only code in this package calls it directly; the
             * outer build() calls it when the type is URL.
             */
            protected final UrlShareData buildUrlShareData() {
                return new UrlShareData(this);
            }

            /**
             * Ends a chain begun on the outer builder, for example new
             * Builder().withOption(o).withUrl().withLink(l).build() returns the whole ShareData,
             * not only the URL payload.
             */
            public final ShareData build() {
                return shareDataBuilder.build();
            }

        }
    }

    /**
     * Skill-level payload; none of its three fields is checked for null.
     */
    public static class SkillLevel {

        /**
         * The data-package SkillLevel shares this nested class's simple name, hence the fully
         * qualified type.
         */
        private co.sylavik.shared.data.SkillLevel contextSkillLevel;
        private String imageUrl;
        private String link;

        SkillLevel(Builder builder) {
            contextSkillLevel = builder.contextSkillLevel;
            imageUrl = builder.imageUrl;
            link = builder.link;
        }

        public co.sylavik.shared.data.SkillLevel getContextSkillLevel() {
            return contextSkillLevel;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }

        public static final class Builder {
            protected ShareData.Builder shareDataBuilder;
            protected co.sylavik.shared.data.SkillLevel contextSkillLevel;
            protected String imageUrl;
            protected String link;

            Builder(ShareData.Builder shareDataBuilder) {
                this.shareDataBuilder = shareDataBuilder;
            }

            public final Builder withContextSkillLevel(co.sylavik.shared.data.SkillLevel contextSkillLevel) {
                this.contextSkillLevel = contextSkillLevel;
                return this;
            }

            public final Builder withImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public final Builder withLink(String link) {
                this.link = link;
                return this;
            }

            protected final SkillLevel buildSkillLevel() {
                return new SkillLevel(this);
            }

            public final ShareData build() {
                return shareDataBuilder.build();
            }

        }
    }

    /**
     * Skill-track payload; unlike the other payloads it requires a context skill track, while the
     * skill goal may stay null.
     */
    public static class SkillTrack {

        private co.sylavik.shared.data.SkillTrack contextSkillTrack;
        private SkillGoal contextSkillGoal;

        SkillTrack(Builder builder) {
            // Fails when withContextSkillTrack was never called or was given null, which makes the
            // outer build() fail for such skill-track shares.
            Preconditions.checkNotNull(builder.contextSkillTrack);
            contextSkillTrack = builder.contextSkillTrack;
            contextSkillGoal = builder.contextSkillGoal;
        }

        public SkillGoal getContextSkillGoal() {
            return contextSkillGoal;
        }

        public co.sylavik.shared.data.SkillTrack getContextSkillTrack() {
            return contextSkillTrack;
        }

        public static final class Builder {
            protected ShareData.Builder shareDataBuilder;
            protected co.sylavik.shared.data.SkillTrack contextSkillTrack;
            protected SkillGoal contextSkillGoal;

            Builder(ShareData.Builder shareDataBuilder) {
                this.shareDataBuilder = shareDataBuilder;
            }

            public final Builder withContextSkillTrack(co.sylavik.shared.data.SkillTrack contextSkillTrack) {
                this.contextSkillTrack = contextSkillTrack;
                return this;
            }

            public final Builder withContextSkillGoal(SkillGoal contextSkillGoal) {
                this.contextSkillGoal = contextSkillGoal;
                return this;
            }

            protected final SkillTrack buildSkillTrack() {
                return new SkillTrack(this);
            }

            public final ShareData build() {
                return shareDataBuilder.build();
            }

        }
    }
}
