/*
 * Immutable snapshot of one live challenge's display data and member counts. Its id is built from
 * the challenge id, and equality first requires the same class and id, then the same day number
 * and counts.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

/**
 * Progress of the live challenge the user takes part in.
 */
public class LiveChallengeStatsItem extends BaseItem {
    public final String challengeId;
    public final String title;
    public final String imageUrl;
    public final String memberColor;
    public final String backgroundColor;
    /**
     * Counts and day number are the only fields equals looks at beyond the id.
     */
    public final int dayNumber;
    public final int completedMembersCount;
    public final int inProgressMembersCount;

    public LiveChallengeStatsItem(String challengeId, String title, String imageUrl, String memberColor, String backgroundColor,
                                  int dayNumber, int completedMembersCount, int inProgressMembersCount) {
        this.challengeId = challengeId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.memberColor = memberColor;
        this.backgroundColor = backgroundColor;
        this.dayNumber = dayNumber;
        this.completedMembersCount = completedMembersCount;
        this.inProgressMembersCount = inProgressMembersCount;
    }

    @Override
    public String getItemId() {
        // For challenge "abc" the id is "LiveChallengeStatsItem:abc"; hashCode in BaseItem hashes
        // this string, so it stays stable as the counts change.
        return ItemIdFactory.createItemId(this, challengeId);
    }

    @Override
    public boolean equals(Object o) {
        // BaseItem's equals already checks the class and challenge id, so the cast below cannot
        // fail.
        if (!super.equals(o)) return false;
        LiveChallengeStatsItem that = (LiveChallengeStatsItem) o;
        // Title, image and colours are not compared, so a change only in those leaves the item
        // equal to the old one.
        return dayNumber == that.dayNumber && completedMembersCount == that.completedMembersCount
                && inProgressMembersCount == that.inProgressMembersCount;
    }
}
