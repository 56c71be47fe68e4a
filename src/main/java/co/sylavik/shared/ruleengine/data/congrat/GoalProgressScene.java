/*
 * Describes a scene that reports progress toward a goal: a title, subtitle, icon name, and two
 * counts, the steps reached and the total steps. It is built through the nested Builder, whose
 * build() passes itself to the constructor, which copies every value including the identifier and
 * duration owned by the Scene superclass. Only title and subtitle have setters, so the icon and
 * both counts are fixed once the scene is built. getType() returns a fixed label for this kind.
 */
package co.sylavik.shared.ruleengine.data.congrat;

public class GoalProgressScene extends Scene {

    private String title;
    private String subtitle;
    private String iconName;
    /**
     * Plain counts stored exactly as given with no range check; a builder that never sets them
     * leaves both at 0.
     */
    private int goalProgress, goalTotalSteps;


    /**
     * Copies the builder at construction time, so later builder calls do not affect this scene.
     */
    public GoalProgressScene(Builder builder) {
        this.identifier = builder.identifier;
        this.duration = builder.duration;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.iconName = builder.iconName;
        this.goalProgress = builder.goalProgress;
        this.goalTotalSteps = builder.goalTotalSteps;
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

    public int getGoalProgress() {
        return goalProgress;
    }

    public int getGoalTotalSteps() {
        return goalTotalSteps;
    }

    public String getIconName() {
        return iconName;
    }

    public static final class Builder {

        protected int duration;
        protected String title;
        protected String subtitle;
        protected String iconName;
        protected int goalProgress;
        protected int goalTotalSteps;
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

        public final Builder withGoalProgress(int goalProgress) {
            this.goalProgress = goalProgress;
            return this;
        }

        public final Builder withGoalTotalSteps(int goalTotalSteps) {
            this.goalTotalSteps = goalTotalSteps;
            return this;
        }

        public final Builder withIconName(String iconName) {
            this.iconName = iconName;
            return this;
        }

        public final Builder withIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public final GoalProgressScene build() {
            return new GoalProgressScene(this);
        }
    }


    @Override public String getType() {
        return "Goal Progress Scene";
    }
}
