/*
 * A congratulation scene value carrying a title, a subtitle and a streak count, plus the
 * identifier and duration it inherits from Scene. It is made through the nested Builder. Each
 * with... call stores one value and returns the builder for chaining. build() then hands the
 * builder to the constructor, which copies every value across.
 */
package co.sylavik.shared.ruleengine.data.congrat;

/**
 * Shows the ritual streak reached.
 */
public class StreakGoalScene extends Scene {

    private String title;
    private String subtitle;
    private int streak;

    /**
     * Copies the builder's values as they stand. Nothing is checked, so any value never set
     * arrives as the Java default: null for the strings, 0 for the counts.
     */
    public StreakGoalScene(Builder builder) {
        this.identifier = builder.identifier;
        this.duration = builder.duration;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.streak = builder.streak;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The streak has no setter, so it stays as built. Only the title and subtitle can change
     * later.
     */
    public int getStreak() {
        return streak;
    }

    public static final class Builder {

        protected int duration;
        protected String title;
        protected String subtitle;
        protected int streak;
        protected String identifier;

        public final Builder withDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public final Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public final Builder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public final Builder withStreak(int streak) {
            this.streak = streak;
            return this;
        }

        public final Builder withIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public final StreakGoalScene build() {
            return new StreakGoalScene(this);
        }
    }

    @Override
    public String getType() {
        return "Streak Goal Scene";
    }
}
