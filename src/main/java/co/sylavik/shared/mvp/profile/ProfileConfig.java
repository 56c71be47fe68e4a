/*
 * Defines the public shape of the profile screen settings: abstract accessors, an abstract
 * Builder, and a nested SkillTrackInfo that pairs a track with a level number. The concrete
 * classes are AutoValue_ProfileConfig and AutoValue_ProfileConfig_SkillTrackInfo.
 */
package co.sylavik.shared.mvp.profile;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.util.compat.Optional;

public abstract class ProfileConfig {
    /**
     * Built once at class initialisation, with every flag false and every Optional empty. build()
     * throws on any unset property, so each setter in this chain has to stay.
     */
    public static final ProfileConfig DEFAULT = ProfileConfig.builder()
            .setPremium(false)
            .setSignedIn(false)
            .setSphereDisabled()
            .setDisplayName(Optional.empty())
            .setPhotoPath(Optional.empty())
            .setSwitchJourneySectionActive(false)
            .setBackupSectionActive(false)
            .setInviteFriendsSectionActive(false)
            .setSendFeedbackSectionActive(false)
            .setSphereFeaturesActive(false)
            .setSkillTrackInfo(Optional.empty())
            .build();

    /**
     * Presets skillTrackInfo to empty, so a caller with no track data can skip that setter and
     * build() still succeeds. Every other property must be set explicitly.
     */
    public static Builder builder() {
        return new AutoValue_ProfileConfig.Builder()
                .setSkillTrackInfo(Optional.empty());
    }

    public abstract boolean isPremium();

    public abstract boolean isSignedIn();

    public abstract boolean isSphereEnabled();

    public abstract Optional<String> getDisplayName();

    public abstract Optional<String> getPhotoPath();

    public abstract boolean isSwitchJourneySectionActive();

    public abstract boolean isBackupSectionActive();

    public abstract boolean isInviteFriendsSectionActive();

    public abstract boolean isSendFeedbackSectionActive();

    public abstract boolean isSphereFeaturesActive();

    public abstract Optional<SkillTrackInfo> getSkillTrackInfo();

    public static abstract class SkillTrackInfo {
        /**
         * The level is stored as given. ProfilePresenter passes the number of completed levels in
         * the track.
         */
        public static SkillTrackInfo create(SkillTrack track, int level) {
            return new AutoValue_ProfileConfig_SkillTrackInfo(track, level);
        }

        public abstract SkillTrack getTrack();

        public abstract int getLevel();
    }

    public static abstract class Builder {
        public abstract Builder setSphereDisabled();

        public abstract Builder setDisplayName(Optional<String> displayName);

        public abstract Builder setPremium(boolean isPremium);

        public abstract Builder setPhotoPath(Optional<String> photoPath);

        public abstract Builder setSignedIn(boolean isSignedIn);

        public abstract ProfileConfig build();

        public abstract Builder setSkillTrackInfo(Optional<SkillTrackInfo> skillTrackInfo);

        public abstract Builder setSwitchJourneySectionActive(boolean isActive);

        public abstract Builder setBackupSectionActive(boolean isActive);

        public abstract Builder setInviteFriendsSectionActive(boolean isActive);

        public abstract Builder setSendFeedbackSectionActive(boolean isActive);

        public abstract Builder setSphereFeaturesActive(boolean isActive);
    }
}
