/*
 * Holds one editorial card as an immutable value, filled in through the public fields of Builder
 * and fixed when build is called. The constructor resolves two fallbacks: the skill track id comes
 * from the challenge id when none is set, and a missing live challenge info becomes an empty
 * Optional. equals compares every field except gradient, and compares live challenge info by its
 * status alone; hashCode uses a few of the compared fields.
 */
package co.sylavik.shared.mvp.editorial.model;

import co.sylavik.shared.ruleengine.data.editorial.EditorialThemeType;
import co.sylavik.shared.util.compat.Optional;

/**
 * One card of the editorial tab. A tap opens, in this order of precedence, its url, its challenge
 * (skill track), its training or its journey.
 */
public final class EditorialCardItem {
    public final String imageUrl;
    public final String title;
    public final String subtitle;
    public final String label;
    public final EditorialThemeType theme;
    public final String color;
    public final String url;
    public final boolean premium;
    public final String trainingId;
    public final String skillTrackId;
    public final String journeyId;
    public final String gradient;
    public final boolean completed;
    public final Optional<LiveChallengeInfo> liveChallengeInfo;

    private EditorialCardItem(Builder builder) {
        imageUrl = builder.image;
        title = builder.title;
        subtitle = builder.subtitle;
        label = builder.label;
        theme = builder.theme;
        color = builder.color;
        // The card's url is the builder's deeplink field.
        url = builder.deeplink;
        premium = builder.premium;
        trainingId = builder.trainingId;
        // For example a builder with only challengeId set yields a card whose skillTrackId is that
        // challenge id; skillTrackId wins when both are set.
        skillTrackId = builder.skillTrackId != null ? builder.skillTrackId : builder.challengeId;
        journeyId = builder.journeyId;
        gradient = builder.gradient;
        completed = builder.completed;
        // Never left null, so equals can call isPresent on both cards without checks.
        liveChallengeInfo = builder.liveChallengeInfo != null ? builder.liveChallengeInfo : Optional.<LiveChallengeInfo>empty();
    }

    /**
     * Mutable and reusable: each build call snapshots the current field values into a new card.
     */
    public static final class Builder {
        public String image;
        public String title;
        public String subtitle;
        public String label;
        public EditorialThemeType theme;
        public String color;
        public String deeplink;
        public boolean premium;
        public String trainingId;
        public String skillTrackId;
        public String challengeId;
        public String journeyId;
        public String gradient;
        public boolean completed;
        /**
         * May stay null; the card turns null into an empty Optional.
         */
        public Optional<LiveChallengeInfo> liveChallengeInfo;

        public EditorialCardItem build() {
            return new EditorialCardItem(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EditorialCardItem)) return false;
        EditorialCardItem that = (EditorialCardItem) o;
        // Two cards whose live challenge infos have the same status are equal even if the infos
        // differ otherwise; gradient is not compared.
        return premium == that.premium && completed == that.completed && eq(imageUrl, that.imageUrl) && eq(title, that.title)
                && eq(subtitle, that.subtitle) && eq(label, that.label) && theme == that.theme && eq(color, that.color)
                && eq(url, that.url) && eq(trainingId, that.trainingId) && eq(skillTrackId, that.skillTrackId)
                && eq(journeyId, that.journeyId) && liveChallengeInfo.isPresent() == that.liveChallengeInfo.isPresent()
                && (!liveChallengeInfo.isPresent() || liveChallengeInfo.get().getStatus() == that.liveChallengeInfo.get().getStatus());
    }

    @Override
    public int hashCode() {
        // Hashes only title, subtitle, image, training and skill track, all of which equals
        // compares, so equal cards hash alike.
        return java.util.Objects.hash(title, subtitle, imageUrl, trainingId, skillTrackId);
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
