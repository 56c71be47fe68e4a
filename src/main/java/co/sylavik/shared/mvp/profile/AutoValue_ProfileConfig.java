/*
 * Holds one immutable snapshot of the profile screen settings, along with the builder that
 * produces it. The nested Builder collects each property into nullable fields. Its build() checks
 * that every property was set before it calls the private constructor, so every instance holds
 * non-null Optional fields. equals, hashCode and toString all cover the same eleven properties in
 * the same order. equals compares against any ProfileConfig through its accessors, so the other
 * object need not be this concrete class.
 */
package co.sylavik.shared.mvp.profile;

import co.sylavik.shared.util.compat.Optional;

final class AutoValue_ProfileConfig extends ProfileConfig {
    private final boolean isPremium;
    private final boolean isSignedIn;
    private final boolean isSphereEnabled;
    private final Optional<String> displayName;
    private final Optional<String> photoPath;
    private final boolean switchJourneySectionActive;
    private final boolean backupSectionActive;
    private final boolean inviteFriendsSectionActive;
    private final boolean sendFeedbackSectionActive;
    private final boolean sphereFeaturesActive;
    private final Optional<SkillTrackInfo> skillTrackInfo;

    /**
     * Private, so the only call is from Builder.build(), which has already rejected null
     * Optionals. The accessors, equals and hashCode rely on that and call methods on the Optional
     * fields without null checks.
     */
    private AutoValue_ProfileConfig(boolean isPremium, boolean isSignedIn, boolean isSphereEnabled, Optional<String> displayName, Optional<String> photoPath, boolean switchJourneySectionActive, boolean backupSectionActive, boolean inviteFriendsSectionActive, boolean sendFeedbackSectionActive, boolean sphereFeaturesActive, Optional<SkillTrackInfo> skillTrackInfo) {
        this.isPremium = isPremium;
        this.isSignedIn = isSignedIn;
        this.isSphereEnabled = isSphereEnabled;
        this.displayName = displayName;
        this.photoPath = photoPath;
        this.switchJourneySectionActive = switchJourneySectionActive;
        this.backupSectionActive = backupSectionActive;
        this.inviteFriendsSectionActive = inviteFriendsSectionActive;
        this.sendFeedbackSectionActive = sendFeedbackSectionActive;
        this.sphereFeaturesActive = sphereFeaturesActive;
        this.skillTrackInfo = skillTrackInfo;
    }

    @Override
    public final boolean isPremium() {
        return this.isPremium;
    }

    @Override
    public final boolean isSignedIn() {
        return this.isSignedIn;
    }

    @Override
    public final boolean isSphereEnabled() {
        return this.isSphereEnabled;
    }

    @Override
    public final Optional<String> getDisplayName() {
        return this.displayName;
    }

    @Override
    public final Optional<String> getPhotoPath() {
        return this.photoPath;
    }

    @Override
    public final boolean isSwitchJourneySectionActive() {
        return this.switchJourneySectionActive;
    }

    @Override
    public final boolean isBackupSectionActive() {
        return this.backupSectionActive;
    }

    @Override
    public final boolean isInviteFriendsSectionActive() {
        return this.inviteFriendsSectionActive;
    }

    @Override
    public final boolean isSendFeedbackSectionActive() {
        return this.sendFeedbackSectionActive;
    }

    @Override
    public final boolean isSphereFeaturesActive() {
        return this.sphereFeaturesActive;
    }

    @Override
    public final Optional<SkillTrackInfo> getSkillTrackInfo() {
        return this.skillTrackInfo;
    }

    /**
     * Prints every property in declaration order. For example, the DEFAULT config starts
     * "ProfileConfig{isPremium=false, isSignedIn=false, isSphereEnabled=false, ...". The Optional
     * values appear through their own toString.
     */
    @Override
    public final String toString() {
        return "ProfileConfig{isPremium=" + this.isPremium + ", isSignedIn=" + this.isSignedIn + ", isSphereEnabled=" + this.isSphereEnabled + ", displayName=" + this.displayName + ", photoPath=" + this.photoPath + ", switchJourneySectionActive=" + this.switchJourneySectionActive + ", backupSectionActive=" + this.backupSectionActive + ", inviteFriendsSectionActive=" + this.inviteFriendsSectionActive + ", sendFeedbackSectionActive=" + this.sendFeedbackSectionActive + ", sphereFeaturesActive=" + this.sphereFeaturesActive + ", skillTrackInfo=" + this.skillTrackInfo + "}";
    }

    /**
     * Accepts any ProfileConfig and compares each property through the other object's accessors:
     * booleans with == and the three Optionals with equals. A null argument is not an instance of
     * ProfileConfig, so it falls through to false.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ProfileConfig) {
            ProfileConfig that = (ProfileConfig) object;
            if (this.isPremium == that.isPremium() && this.isSignedIn == that.isSignedIn() && this.isSphereEnabled == that.isSphereEnabled() && this.displayName.equals(that.getDisplayName()) && this.photoPath.equals(that.getPhotoPath()) && this.switchJourneySectionActive == that.isSwitchJourneySectionActive() && this.backupSectionActive == that.isBackupSectionActive() && this.inviteFriendsSectionActive == that.isInviteFriendsSectionActive() && this.sendFeedbackSectionActive == that.isSendFeedbackSectionActive() && this.sphereFeaturesActive == that.isSphereFeaturesActive() && this.skillTrackInfo.equals(that.getSkillTrackInfo())) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Folds the properties in the same order as equals. It starts with the first boolean's value
     * XORed with 1000003, then for each later property multiplies the running value by 1000003 and
     * XORs in that property. Booleans contribute 1231 for true and 1237 for false, the values
     * Boolean.hashCode uses. The arithmetic is int and wraps on overflow. For example, isPremium
     * true gives a first step of 1231 ^ 1000003 = 1001100, and false gives 1237 ^ 1000003 =
     * 1001110.
     */
    @Override
    public final int hashCode() {
        return (((((((((((((((((((((this.isPremium ? 1231 : 1237) ^ 1000003) * 1000003) ^ (this.isSignedIn ? 1231 : 1237)) * 1000003) ^ (this.isSphereEnabled ? 1231 : 1237)) * 1000003) ^ this.displayName.hashCode()) * 1000003) ^ this.photoPath.hashCode()) * 1000003) ^ (this.switchJourneySectionActive ? 1231 : 1237)) * 1000003) ^ (this.backupSectionActive ? 1231 : 1237)) * 1000003) ^ (this.inviteFriendsSectionActive ? 1231 : 1237)) * 1000003) ^ (this.sendFeedbackSectionActive ? 1231 : 1237)) * 1000003) ^ (this.sphereFeaturesActive ? 1231 : 1237)) * 1000003) ^ this.skillTrackInfo.hashCode();
    }

    /**
     * A mutable collector whose boxed Boolean fields start as null, so build() can tell an unset
     * flag from one set to false. Each setter returns this for chaining, and setting a property
     * twice keeps the last value.
     */
    static final class Builder extends co.sylavik.shared.mvp.profile.ProfileConfig.Builder {
        private Boolean isPremium;
        private Boolean isSignedIn;
        private Boolean isSphereEnabled;
        private Optional<String> displayName;
        private Optional<String> photoPath;
        private Boolean switchJourneySectionActive;
        private Boolean backupSectionActive;
        private Boolean inviteFriendsSectionActive;
        private Boolean sendFeedbackSectionActive;
        private Boolean sphereFeaturesActive;
        private Optional<SkillTrackInfo> skillTrackInfo;

        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setPremium(boolean isPremium) {
            this.isPremium = isPremium;
            return this;
        }

        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setSignedIn(boolean isSignedIn) {
            this.isSignedIn = isSignedIn;
            return this;
        }

        /**
         * The only setter for isSphereEnabled, and it always stores false. If it is never called,
         * build() fails with isSphereEnabled listed as missing.
         */
        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setSphereDisabled() {
            this.isSphereEnabled = false;
            return this;
        }

        /**
         * A null Optional is rejected at once with NullPointerException. An absent name has to be
         * passed as an empty Optional instead.
         */
        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setDisplayName(Optional<String> displayName) {
            if (displayName == null) {
                throw new NullPointerException("Null displayName");
            }
            this.displayName = displayName;
            return this;
        }

        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setPhotoPath(Optional<String> photoPath) {
            if (photoPath == null) {
                throw new NullPointerException("Null photoPath");
            }
            this.photoPath = photoPath;
            return this;
        }

        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setSwitchJourneySectionActive(boolean switchJourneySectionActive) {
            this.switchJourneySectionActive = switchJourneySectionActive;
            return this;
        }

        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setBackupSectionActive(boolean backupSectionActive) {
            this.backupSectionActive = backupSectionActive;
            return this;
        }

        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setInviteFriendsSectionActive(boolean inviteFriendsSectionActive) {
            this.inviteFriendsSectionActive = inviteFriendsSectionActive;
            return this;
        }

        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setSendFeedbackSectionActive(boolean sendFeedbackSectionActive) {
            this.sendFeedbackSectionActive = sendFeedbackSectionActive;
            return this;
        }

        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setSphereFeaturesActive(boolean sphereFeaturesActive) {
            this.sphereFeaturesActive = sphereFeaturesActive;
            return this;
        }

        /**
         * Same null rule as the other Optional setters. ProfileConfig.builder() already calls this
         * with an empty Optional, so callers only need it when they have track data.
         */
        @Override
        public final co.sylavik.shared.mvp.profile.ProfileConfig.Builder setSkillTrackInfo(Optional<SkillTrackInfo> skillTrackInfo) {
            if (skillTrackInfo == null) {
                throw new NullPointerException("Null skillTrackInfo");
            }
            this.skillTrackInfo = skillTrackInfo;
            return this;
        }

        /**
         * Checks every property instead of stopping at the first gap, so one exception names all
         * of them. If only displayName and photoPath were never set, the message is "Missing
         * required properties: displayName photoPath". Each name is appended with a leading space,
         * so the string stays empty exactly when nothing is missing.
         */
        @Override
        public final ProfileConfig build() {
            String missing = "";
            if (this.isPremium == null) {
                missing = missing + " isPremium";
            }
            if (this.isSignedIn == null) {
                missing = missing + " isSignedIn";
            }
            if (this.isSphereEnabled == null) {
                missing = missing + " isSphereEnabled";
            }
            if (this.displayName == null) {
                missing = missing + " displayName";
            }
            if (this.photoPath == null) {
                missing = missing + " photoPath";
            }
            if (this.switchJourneySectionActive == null) {
                missing = missing + " switchJourneySectionActive";
            }
            if (this.backupSectionActive == null) {
                missing = missing + " backupSectionActive";
            }
            if (this.inviteFriendsSectionActive == null) {
                missing = missing + " inviteFriendsSectionActive";
            }
            if (this.sendFeedbackSectionActive == null) {
                missing = missing + " sendFeedbackSectionActive";
            }
            if (this.sphereFeaturesActive == null) {
                missing = missing + " sphereFeaturesActive";
            }
            if (this.skillTrackInfo == null) {
                missing = missing + " skillTrackInfo";
            }
            if (missing.isEmpty()) {
                // Unboxing cannot hit null here, because each Boolean field was checked above.
                return new AutoValue_ProfileConfig(this.isPremium.booleanValue(), this.isSignedIn.booleanValue(), this.isSphereEnabled.booleanValue(), this.displayName, this.photoPath, this.switchJourneySectionActive.booleanValue(), this.backupSectionActive.booleanValue(), this.inviteFriendsSectionActive.booleanValue(), this.sendFeedbackSectionActive.booleanValue(), this.sphereFeaturesActive.booleanValue(), this.skillTrackInfo);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }
}
